/*
 * Renders FeedbackHistoryContent with the sample records and a click handler that does nothing.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.runtime.Composable

@Composable
fun FeedbackHistorySamplePreview() {
    FeedbackHistoryContent(
        feedbackList = createSampleFeedbackRecords(),
        onFeedbackItemClick = {},
    )
}
