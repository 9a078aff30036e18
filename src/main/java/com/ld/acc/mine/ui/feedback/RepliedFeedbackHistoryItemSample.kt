/*
 * Shows one FeedbackHistoryItem for a fixed FeedbackRecord in the replied state, so the item can
 * be viewed on its own. Calling the object like a function runs its operator invoke. That draws a
 * full-width tinted Box and places the item inside it. noOpAction is passed as the click handler,
 * so tapping the item does nothing.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.FeedbackRecord

@Suppress("unused")
internal object RepliedFeedbackHistoryItemSample {

    /**
     * The body is empty. It is passed as the reference ::noOpAction, which fills
     * FeedbackHistoryItem's onClick parameter without a lambda.
     */
    fun noOpAction() {
    }

    @Composable
    internal operator fun invoke() {
        // background comes before padding in the modifier chain, so the tint also covers the 16.dp
        // inset. fillMaxWidth makes the item as wide as its parent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF0F2F6))
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // replyStatus, replyStatusStr and userResolvedStatus all agree on the replied state; only these differ
            // between the two records.
            FeedbackHistoryItem(
                feedback = FeedbackRecord(
                    userFeedbackId = 2,
                    feedbackProblemTypeStr = "加速异常",
                    description = "同时，我们也会内部调查并优化相关流程确保类似问题不再发生。如果您还有任何疑问或需要进一步的帮助，请随时联系我们。",
                    replyStatus = 1,
                    replyStatusStr = "已回复",
                    userFeedbackTime = "2025/01/01 09:10",
                    feedbackProblemType = 1,
                    userResolvedStatus = 1
                ),
                onClick = ::noOpAction
            )
        }
    }
}
