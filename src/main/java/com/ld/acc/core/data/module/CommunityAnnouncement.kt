package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 社区公告模型
 */
@Serializable
data class CommunityAnnouncement(
    val id: Int,
    val title: String,
    val subtitle: String,
    val content: String
)
