/*
 * Shows StatusText on its own, for a record that was replied to but not resolved. The invoke
 * operator lets the object be called like a function.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("unused")
internal object RepliedStatusTextSample {

    @Composable
    internal operator fun invoke() {
        // There is no fillMaxWidth, so the white background only covers the StatusText plus its
        // 16.dp padding.
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Replied status, not resolved.
            StatusText(replyStatus = 1, replyStatusStr = "已回复", userResolvedStatus = 0)
        }
    }
}
