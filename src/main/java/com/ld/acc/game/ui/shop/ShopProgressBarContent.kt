/*
 * Draws a full-width linear progress bar whose value comes from the web view control, with colors
 * from the current Material theme.
 */
package com.ld.acc.game.ui.shop

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.ld.acc.core.widget.WebViewControl

internal class ShopProgressBarContent(
    private val control: WebViewControl
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
        LinearProgressIndicator(
            progress = { readProgress(control) },
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            // No stop indicator is drawn at the end of the track
            drawStopIndicator = { ignoreDrawScope(this) }
        )
    }

    companion object {
        private fun readProgress(control: WebViewControl): Float = control.progress

        /**
         * Returns Unit and draws nothing.
         */
        private fun ignoreDrawScope(scope: DrawScope) = Unit
    }
}
