package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable

/** 消息列表查询结果 */
@Immutable
data class MessageListResponse(
        val messages: List<Message>,
        val unreadCount: Int = 0,
        val hasMore: Boolean = false,
)
