/*
 * Holds a user's regular and super membership data as a serializable record. On decoding,
 * memberState is read from whichever of three JSON keys is present, and defaults to 1 when none
 * is. The computed properties are recalculated on each access: plan-type and state integers go
 * through the enums' fromValue, and each time string goes to DateUtils, with null passed as an
 * empty string.
 */
package com.ld.acc.core.data.module

import com.ld.acc.core.util.DateUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * 用户账户信息
 */
@Serializable
data class UserAccountInfo(

    // 兼容 svipMemberState / vipMemberState 字段名
    @JsonNames("svipMemberState","vipMemberState", "memberState")
    val memberState: Int =1,          //会员状态
    //普通会员
    val planType: Int = 0,          //普通会员套餐类型
    val startTime: String? = null,      //普通会员开始时间
    val endTime: String? = null,        //普通会员结束时间
    val duration: Long = 0,         //普通会员时长
    //超级会员
    val svipPlanType: Int = 0,       //超级会员套餐类型
    val svipDuration: Long = 0,      //超级会员时长
    val svipStartTime: String? = null,    //超级会员开始时间
    val svipEndTime: String? = null,      //超级会员结束时间
    val firstPurchase:Int? = null,          //首购标记,1:首购

) {
    /**
     * Returns true only when firstPurchase is exactly 1; null, 0 or any other number gives false.
     */
    fun isFirst():Boolean{
        return firstPurchase !=null && firstPurchase == 1
    }
    //普通会员到期时间格式化
    val endTimeFormat: String?
        get() = DateUtils.formatFullDateTime_YYYYMMDD2(endTime ?: "")

    //普通会员套餐类型转换
    val premiumType: PremiumType?
        get() = PremiumType.fromValue(planType)

    //超级会员到期时间格式化
    val sVipEndTimeFormat: String?
        get() = DateUtils.formatFullDateTime_YYYYMMDD2(svipEndTime ?: "")

    //超级会员到期时间格式化
    val svipEndTimeFormat: String?
        get() = DateUtils.formatFullDateTime_YYYYMMDD2(svipEndTime ?: "")

    //普通用户会员开始时间格式化
    val startTimeFormat: String?
        get() = DateUtils.formatFullDateTime_YYYYMMDD2(startTime ?: "")

    //超级会员套餐类型转换
    val svipPremiumType: PremiumType?
        get() = PremiumType.fromValue(svipPlanType)

    //超级会员开始时间格式化
    val svipStartTimeFormat: String?
        get() = DateUtils.formatFullDateTime_YYYYMMDD2(svipStartTime ?: "")


    //用户状态
    val userState: MemberState
        get() = MemberState.fromValue(memberState)

    /**
     * 是否为限时套餐
     */
    fun isTimeHonoredPackage(): Boolean {
        // Checks only the regular plan (planType), never svipPlanType, so a timed super plan alone
        // returns false, as does a null premiumType.
        return premiumType == PremiumType.TIMED
    }
}
