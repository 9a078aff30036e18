/*
 * Serializable feedback-screen route carrying an entry code (default 1) and two optional
 * problem-type codes; it supplies a deep-link pattern and is marked login-required.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.DeepLinkRoute
import com.ld.acc.core.navigation.LoginRequired
import kotlinx.serialization.Serializable

/**
 * 意见反馈页面路由
 *
 * @property feedbackInletCode 反馈入口代号
 * @property feedbackTypeProblemType 反馈类型问题代号
 * @property accelerationSubTypeQuestionType 二级问题类型代号
 */
@Serializable
data class FeedbackRoute(
    val feedbackInletCode: Int = 1,
    val feedbackTypeProblemType: Int? = null,
    val accelerationSubTypeQuestionType: Int? = null
) : DeepLinkRoute, LoginRequired {
    /**
     * Fixed string that embeds none of the three properties, so every instance reports the same
     * pattern.
     */
    override val deepLinkPattern: String = "ldboost://mine/feedback"
}
