package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 反馈详情数据类
 */
@Serializable
data class FeedbackDetail(
    val userFeedbackId: Long = 0,
    val feedbackProblemType: Int = 0,
    val feedbackProblemTypeStr: String? = null,
    val questionType: Int = 0,
    val questionTypeStr: String? = null,
    val description: String? = null,
    val imageVideoUrl: String? = null,
    val imageVideoUrlList: List<String> = emptyList(),
    val feedbackInlet: Int = 0,
    val feedbackInletStr: String? = null,
    val contactInformationType: Int = 0,
    val phone: String? = null,
    val gameName: String? = null,
    val packageName: String? = null,
    val userResolvedStatus: Int = 0,
    val userResolvedStatusStr: String? = null,
    val officialResolvedStatus: Int = 0,
    val officialResolvedStatusStr: String? = null,
    val replyStatus: Int = 0,
    val replyStatusStr: String? = null,
    val userId: String? = null,
    val userName: String? = null,
    val userFeedbackTime: String? = null,
    val createTime: String? = null,
    val officialFeedbackTime: String? = null,
    val isRead: Int = 0,
    val bstFeedbackCommentList: List<FeedbackComment> = emptyList(),
    val logsFile: String? = null
)
