/*
 * Serializable redeem-code record that turns its raw int codes into RedeemStatus and RedeemType
 * enums and its timestamp strings into display text through DateUtils. The timed-package end time
 * depends on isTimedPackage: timed records compute the end from startTime plus duration, and all
 * others reuse the formatted endTime.
 */
package com.ld.acc.core.data.module

import com.ld.acc.core.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * 兑换码记录
 */
@Serializable
public data class RedeemCodeRecord(
    /**
     * 兑换码ID
     */
    public val id: Long,

    /**
     * 兑换码名称
     */
    public val name: String,

    /**
     * 兑换码字符串
     */
    public val code: String,

    /**
     * 兑换码类型
     */
    public val type: Int,

    /**
     * 兑换码状态(0:生效中 1:已过期)
     */
    public val status: Int,

    /**
     * 兑换时间
     */
    public val redeemTime: String,

    /**
     * 开始时间
     */
    public val startTime: String?,

    /**
     * 结束时间
     */
    public val endTime: String?,

    /**
     * 套餐时长（秒）
     */
    public val duration: Long = 0,
) {
    /**
     * 获取兑换码状态枚举
     */
    public fun getRedeemStatus(): RedeemStatus {
        // Unknown status codes map to EXPIRED, so a record always yields some status.
        return RedeemStatus.fromValue(this.status)
    }

    /**
     * 格式化兑换时间显示
     */
    public fun getRedeemTimeFormat(): String {
        // 格式化失败时返回原始兑换时间
        return DateUtils.formatFullDateTime_YYYYMMDD(redeemTime) ?: redeemTime
    }

    /**
     * 格式化开始时间显示
     */
    public fun getStartTimeFormat(): String? {
        // A null startTime gives null, and a failed format also gives null, unlike
        // getRedeemTimeFormat, which falls back to the raw string.
        return startTime?.let {
            DateUtils.formatFullDateTime_YYYYMMDD(it)
        }
    }

    /**
     * 格式化结束时间显示
     */
    public fun getEndTimeFormat(): String? {
        return endTime?.let {
            DateUtils.formatFullDateTime_YYYYMMDD(it)
        }
    }

    /**
     * 按计时套餐处理的结束时间显示
     * - 计时套餐且有开始时间和时长时，结束时间 = 开始时间 + 持续时间
     * - 其他情况直接使用原始结束时间
     */
    public fun getEndTimeForTimedPackage(): String? {
        // All four conditions must hold, so a timed record with an empty start or zero duration
        // falls through to the endTime branch.
        return if (this.isTimedPackage() && this.startTime != null && this.startTime.isNotEmpty() && this.duration != 0L) {
            try {
                // The start must match yyyy-MM-dd HH:mm:ss; a parse error throws and is caught
                // below as null.
                val startDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse(this.startTime) ?: return null
                // For example, a duration of 3600 adds 3,600,000 ms, giving an end one hour after
                // the start.
                val endTimeMillis = startDate.time + (this.duration * 1000) // duration是秒，转换为毫秒
                // The output drops the seconds.
                val endTimeFormated = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(Date(endTimeMillis))
                endTimeFormated
            } catch (e: Exception) {
                null
            }
        } else {
            // 其他情况直接使用原始结束时间
            this.endTime?.let {
                DateUtils.formatFullDateTime_YYYYMMDD(it)
            }
        }
    }

    /**
     * 获取兑换码类型枚举
     */
    public fun getRedeemType(): RedeemType? {
        // Codes outside the enum return null, which makes isTimedPackage false.
        return RedeemType.fromValue(this.type)
    }

    /**
     * 判断是否为计时套餐类型(0)
     */
    public fun isTimedPackage(): Boolean {
        return this.getRedeemType() == RedeemType.TIMED
    }
}
