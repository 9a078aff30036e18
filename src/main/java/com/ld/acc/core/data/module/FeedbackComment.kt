package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 反馈评论数据类
 */
@Serializable
data class FeedbackComment(
    val feedbackCommentId: Long = 0,
    val userFeedbackId: Long = 0,
    val comment: String? = null,
    val type: Int = 0,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val createTime: String? = null,
    val isRead: Int = 0
)
