/*
 * Sets up a debug view that puts plain Text next to AutoSizeText under the same limits. Both
 * samples get the same long string, labelLarge style and a one-line limit. Each sits in a light
 * grey box 150dp wide and 40dp tall with 8dp padding. The only thing left to differ is how each
 * composable deals with text that does not fit.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText

/**
 * 文本缩放对比 - 普通Text与AutoSizeText
 */
@Composable
private fun TextScaleDebugTest() {
        Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 普通文本 - 会溢出
        Text("普通Text（会溢出）:")
            // The size is set before the padding, so the padding eats into the 150 by 40 dp box
            // and leaves 134 by 24 dp for the text.
            Box(
                modifier = Modifier
                .width(150.dp)
                .height(40.dp)
                .background(Color.LightGray)
                .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
            // With maxLines = 1 the text cannot wrap, and the default overflow clips it, so the
            // rest of the string is cut off at the box edge.
            Text(
                text = "这是一段很长很长的文本内容",
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
        }
        
        // AutoSizeText - 自动缩放
        Text("AutoSizeText（自动缩放）:")
        Box(
                    modifier = Modifier
                .width(150.dp)
                .height(40.dp)
                .background(Color.LightGray)
                .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
            // The text, style and line limit match the plain Text above, so minSize = 8.sp is the
            // only extra argument between the two samples.
            AutoSizeText(
                text = "这是一段很长很长的文本内容",
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
                minSize = 8.sp
            )
        }
    }
}
