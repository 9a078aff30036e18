package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 卡密数据
 * @param id 卡密ID
 * @param name 卡密名称
 * @param code 卡密
 * @param type 卡密类型
 * @param status 状态
 * @param redeemTime 兑换时间
 * @param startTime 开始时间
 * @param endTime 结束时间
 */
@Serializable
data class RedeemCodeData(
    val id: Long,
    val name: String,
    val code: String,
    val type: Int,
    val status: Int,
    val redeemTime: String,
    val startTime: String?,
    val endTime: String?,
    val duration: Long = 0
)
