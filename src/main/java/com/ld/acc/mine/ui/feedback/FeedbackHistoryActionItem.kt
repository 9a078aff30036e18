/*
 * Renders one FeedbackHistoryItem from a fixed FeedbackRecord inside a full-width, light-grey,
 * padded box, with nothing loaded and a click that does nothing.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.FeedbackRecord

@Composable
fun FeedbackHistoryItemSample() {
    // Background comes before padding, so the grey fills the whole box, including the 16dp border
    // around the item.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF0F2F6))
            .padding(16.dp),
    ) {
        // The long description shows how the item handles multi-line text. The trailing {} is an
        // empty click handler.
        FeedbackHistoryItem(
            FeedbackRecord(
                userFeedbackId = 1L,
                feedbackProblemTypeStr = "加速异常",
                description = "同时，我们也会内部调查并优化相关流程确保类似问题不再发生。如果您还有任何疑问或需要进一步的帮助，请随时联系我们。",
                replyStatus = 1,
                replyStatusStr = "已回复",
                userFeedbackTime = "2025/01/01 09:10",
                feedbackProblemType = 0,
                isRead = 0,
            ),
            {},
        )
    }
}
