package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

// ==================== 数据类 ====================

@Serializable
data class AccTokenInfo(
    val accToken: String = "",
    val accountId: String = "",              // 账号 ID
    val tokenType: Int = 2,                       // token 类型
    val validityPeriod: Long = 0,     // 有效期
    val expiredAt: Long = 0,          // 过期时间
)
