/*
 * Holds one feedback entry as a serializable data class, pairing numeric codes with optional
 * display strings for problem type, question type and reply status.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field;
 * isRead alone defaults to -1, keeping an absent value distinct from a decoded 0.
 */
@Serializable
data class FeedbackRecord(
    val userFeedbackId: Long = 0L,
    val feedbackProblemType: Int = 0,
    val feedbackProblemTypeStr: String? = null,
    val questionType: Int = 0,
    val questionTypeStr: String? = null,
    val description: String? = null, // 问题描述
    val replyStatus: Int = 0,
    val replyStatusStr: String? = null,
    val userId: String? = null,
    val userFeedbackTime: String? = null,
    val isRead: Int = -1,
    val userResolvedStatus: Int = 0,
    val gameName: String? = null,
)
