/*
 * Renders UserFeedbackCard for a sample detail from createPreviewFeedbackDetail inside an
 * always-visible AnimatedVisibility. It needs a SharedTransitionScope receiver, so it can only run
 * as SharedTransitionLayout content.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalSharedTransitionApi::class)
internal val UserFeedbackCardLayoutContent: @Composable SharedTransitionScope.() -> Unit = SharedTransitionLayout@{
    // The card receives this AnimatedVisibilityScope together with the outer scope reached through
    // the lambda label.
    AnimatedVisibility(visible = true) {
        // 示例用户反馈
        val sampleFeedback = createPreviewFeedbackDetail(userResolvedStatus = 3)

        // The sample detail is built with userResolvedStatus 3, and image clicks do nothing.
        UserFeedbackCard(
            feedbackDetail = sampleFeedback,
            onImageClick = { _, _ -> },
            scope = this@SharedTransitionLayout,
            animationScope = this,
            modifier = Modifier.padding(16.dp)
        )
    }
}
