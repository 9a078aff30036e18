/*
 * Draws a full-width linear progress bar that reads its value from the WebViewControl through a
 * lambda. It is meant to be placed inside an AnimatedVisibility block.
 */
package com.ld.acc.mine.ui.vip

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.ld.acc.core.widget.WebViewControl

/** 延迟读取 [WebViewControl.progress] 的线性进度条。 */
internal class VipLinearProgress(private val control: WebViewControl) {

    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // The lambda is kept across recompositions and rebuilt only for a new control. The
        // indicator calls it to get the current value.
        val progress = remember(control) {
            { control.progress }
        }
        // The empty stop indicator leaves the end of the track without a marker.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            drawStopIndicator = remember<DrawScope.() -> Unit> { {} },
        )
    }
}
