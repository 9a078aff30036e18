/*
 * Previews ReplyCommentItem with one hand-built FeedbackComment and 16 dp padding, so the reply
 * row can be checked in the IDE without loading data.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.FeedbackComment

// ReplyCommentItem 预览
@Preview(showBackground = true)
@Composable
private fun ReplyCommentPreview() {
    // Unlike the card previews, this call passes no animation scopes, so no transition wrapper is
    // needed.
    ReplyCommentItem(
        comment = FeedbackComment(
            feedbackCommentId = 1,
            comment = "您好，我们已经收到您的反馈，正在排查问题原因，预计在下个版本中进行优化。感谢您的支持！",
            type = 1,
            createTime = "2024-01-15 14:30:00",
        ),
        modifier = Modifier.padding(16.dp),
    )
}
