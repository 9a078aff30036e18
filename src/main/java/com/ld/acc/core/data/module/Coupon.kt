package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 优惠券数据类
 *
 * @property couponId 优惠券ID
 * @property couponName 优惠券名称
 * @property state 优惠券状态（枚举）
 * @property discount 优惠券面值
 * @property validityDuration 优惠券有效时间
 * @property couponType 优惠券类型
 * @property collectionTime 领取时间
 * @property expireTime 过期时间
 */
@Serializable
data class Coupon(
    val couponId: Int,
    
    val couponName: String,
    
    @Serializable(CouponStateSerializer::class)
    val state: CouponType, // 优惠券状态（枚举）
    
    val discount: Int, // 优惠券面值
    
    val validityDuration: Int, // 优惠券有效时间
    
    @Serializable(CouponCategorySerializer::class)
    val couponType: CouponCategory, // 优惠券类型
    
    val collectionTime: String, // 领取时间
    
    val expireTime: Long // 过期时间
)
