/*
 * Draws a full-width linear progress bar for a web page, in the theme's primary color on a
 * surfaceVariant track.
 */
package com.ld.acc.game.ui.web

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ld.acc.core.widget.WebViewControl

internal class WebProgressLambda(
    private val control: WebViewControl
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The progress lambda reads control.progress when the bar needs it, so the bar follows the
        // page load without keeping its own copy.
        LinearProgressIndicator(
            progress = { control.progress },
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            // 不绘制结束指示点
            drawStopIndicator = {}
        )
    }

}
