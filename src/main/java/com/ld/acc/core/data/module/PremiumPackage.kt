/*
 * Describes one purchasable plan as a serializable value whose integer fields hold coded flags,
 * named by the nested constants and read by the helper methods. Every field has a default, so
 * absent keys decode to zero or empty values.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class PremiumPackage(
    val id: Int = 0,
    val planName: String = "",
    val planType: Int = 0,
    val trial: Int = 0, // 1试用
    val durationHours: Int = 0,
    val price: Double = 0.0,
    val avgPrice: Double = 0.0,
    val avgType: Int = 0,
    val originalPrice: Double = 0.0,
    val description: String = "",
    val timingExpiryDays: Int = 0,// 定时套餐过期天数
    val autoRenew: Int = 0, // 1：自动；2：非自动
    val partner: Int = 0 // 2：QY
) {
    object AvgType {
        const val BY_MONTH = 1// 均价月
        const val BY_DAY = 2// 均价天
        const val BY_HOUR = 3// 均价时
    }

    object PlanType {
        const val FIXED_MONTH = 10// 固定月
        const val CONTINUOUS_MONTH = 15// 连续月
        const val QUARTER = 20   // 季度
        const val HALF_YEAR = 25// 半年
        const val YEAR = 30// 年
        /**
         * isTimingPlan compares planType with the literal 35, the same value as this constant.
         */
        const val TIMING = 35//定时套餐
    }

    // 定时套餐
    fun isTimingPlan(): Boolean = planType == 35

    // 续费类型
    object AutoRenewType {
        const val AUTO_RENEW = 1// 自动续费
        const val NON_AUTO_RENEW = 2// 非自动续费
    }

    object PartnerType {
        const val SELF_DEVELOPED = 1// 1自研云
        const val QY = 2
    }


    object TrialType {
        const val IS_TRIAL = 1
        const val NOT_TRIAL = 2
    }

    /**
     * 是否试用
     */
    fun isTrialPlan(): Boolean {
        // Any other value, including the default 0 and NOT_TRIAL, counts as not a trial.
        return trial == 1
    }

    /**
     * 检查价格是否有优惠
     */
    fun hasDiscount(): Boolean {
        // Requiring originalPrice above zero keeps getDiscountPercentage from dividing by zero.
        return originalPrice > price && originalPrice > 0
    }

    /**
     * 获取优惠百分比
     */
    fun getDiscountPercentage(): Int {
        if (!hasDiscount()) return 0
        // The result is truncated: originalPrice 30.0 and price 20.0 give 33.33, returned as 33.
        return ((originalPrice - price) / originalPrice * 100).toInt()
    }

    fun isAutoRenew(): Boolean {
        // The default 0 matches neither constant and reads as not auto-renewing.
        return autoRenew == AutoRenewType.AUTO_RENEW
    }

    // 是否 QY 合作套餐
    fun isQyPlan(): Boolean {
        return partner == PartnerType.QY
    }

    fun getAvgTypeDesc(): String {
        // An unknown or default avgType yields an empty suffix.
        return when (avgType) {
            AvgType.BY_DAY -> "天"
            AvgType.BY_MONTH -> "月"
            AvgType.BY_HOUR -> "小时"
            else -> ""
        }
    }
}
