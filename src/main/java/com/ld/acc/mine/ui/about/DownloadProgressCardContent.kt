/*
 * Renders the card shown while an update downloads, from a progress fraction and a cancel callback
 * fixed at construction. Content, called inside a caller's column, lays out a header row with the
 * title and a cancel button that invokes the callback, then a progress bar and a percentage label
 * below it. Because both values are read-only fields, showing newer progress means building a new
 * instance.
 */
package com.ld.acc.mine.ui.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 下载进度卡片内容
 */
class DownloadProgressCardContent(
    private val progress: Float,
    private val onCancel: () -> Unit
) {

    @Composable
    fun ColumnScope.Content() {
        // Padding and 16dp spacing separate the header row from the progress group beneath it.
        Column(
            modifier = Modifier.Companion.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the title to the start and the cancel button to the far end of
            // the full-width row.
            Row(
                modifier = Modifier.Companion.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "正在下载更新",
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.Companion.Medium,
                        fontSize = 16.sp
                    ),
                    color = Color(0xFF242424)
                )
                IconButton(
                    onClick = onCancel,
                    content = ComposableSingletonsAboutScreenKt.`lambda-1`
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Both the bar and the label below read the same progress fraction, so they stay
                // in step.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.Companion.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = Color(0xFFF0F0F0),
                    // Draw no stop indicator at the end of the track
                    drawStopIndicator = {}
                )

                // The percentage truncates rather than rounds: a progress of 0.456 gives 45.6,
                // which toInt turns into 45%.
                Text(
                    text = "${(progress * 100).toInt()}%",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp
                    ),
                    color = Color(0xFF969998)
                )
            }
        }
    }



}
