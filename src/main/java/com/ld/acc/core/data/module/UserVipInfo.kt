/*
 * Holds a user's VIP status and derives display text and a seven-day expiry warning from the
 * optional expiry timestamp.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 用户VIP信息
 */
@Serializable
data class UserVipInfo(
    val userId: String,
    val username: String,
    val isVip: Boolean,
    val vipExpiredTime: Long? = null,  // VIP到期时间戳
    val currentPlan: VipPlan? = null,
    val avatar: String? = null,
) {
    /**
     * 获取格式化的有效期文本
     */
    fun getExpiredTimeString(): String {
        if (!isVip || vipExpiredTime == null) return "未开通会员"
        
        // Date reads the value as epoch milliseconds, so vipExpiredTime must be in milliseconds.
        val date = java.util.Date(vipExpiredTime)
        val formatter = java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
        return "有效期: ${formatter.format(date)}"
    }
    
    /**
     * 检查VIP是否即将过期（7天内）
     */
    fun isExpiringSoon(): Boolean {
        if (!isVip || vipExpiredTime == null) return false
        
        val now = System.currentTimeMillis()
        // Equals 604,800,000, which still fits in an Int.
        val sevenDaysInMillis = 7 * 24 * 60 * 60 * 1000
        // A time already past gives a negative difference, so an expired VIP also counts as
        // expiring soon.
        return (vipExpiredTime - now) <= sevenDaysInMillis
    }
}
