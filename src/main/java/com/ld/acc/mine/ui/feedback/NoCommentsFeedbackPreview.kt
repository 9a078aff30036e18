/*
 * Previews UserFeedbackCard built by createPreviewFeedbackDetail with commentCount 0, inside
 * SharedTransitionLayout and an AnimatedVisibility, which supply the two scopes that the card call
 * needs.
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

/**
 * The opt-in covers SharedTransitionLayout, an experimental Compose animation API.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Preview(showBackground = true)
@Composable
private fun NoCommentsFeedbackPreview() {
    SharedTransitionLayout {
        // Because visible starts as true, the card is shown at once with no enter animation.
        AnimatedVisibility(visible = true) {
            // Same card with commentCount 0, to show an item with no replies yet.
            UserFeedbackCard(
                feedbackDetail = createPreviewFeedbackDetail(commentCount = 0),
                onImageClick = { _, _ -> },
                scope = this@SharedTransitionLayout,
                animationScope = this,
                modifier = Modifier.padding(16.dp),
            )
        }
    }
}
