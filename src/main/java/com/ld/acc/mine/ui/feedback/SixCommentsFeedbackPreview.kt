/*
 * Previews UserFeedbackCard with six comments from createPreviewFeedbackDetail, nested in
 * SharedTransitionLayout and an AnimatedVisibility fixed to visible, so both animation scopes can
 * be passed to the card.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalSharedTransitionApi::class)
@Preview(showBackground = true)
@Composable
private fun SixCommentsFeedbackPreview() {
    SharedTransitionLayout {
        AnimatedVisibility(visible = true) {
            // scope takes the labeled outer SharedTransitionScope, and animationScope takes this
            // inner AnimatedVisibilityScope.
            UserFeedbackCard(
                feedbackDetail = createPreviewFeedbackDetail(commentCount = 6),
                onImageClick = { _, _ -> },
                scope = this@SharedTransitionLayout,
                animationScope = this,
                modifier = Modifier.padding(16.dp),
            )
        }
    }
}
