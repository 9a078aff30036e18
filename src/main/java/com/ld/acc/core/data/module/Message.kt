package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable

/** 消息模型 */
@Immutable
data class Message(
        val id: String,
        val type: MessageType,
        val title: String,
        val content: String,
        val avatarUrl: String? = null,
        val timestamp: String,
        val isRead: Boolean = false,
        val isImportant: Boolean = false,
)
