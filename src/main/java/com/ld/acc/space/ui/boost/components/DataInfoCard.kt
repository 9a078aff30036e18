package com.ld.acc.space.ui.boost.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 延迟数据卡片：上方数值和单位，下方标签
 *
 * isWarning 时数值以警示色显示；backgroundBrush/borderBrush 优先于 backgroundColor。
 */
@Composable
fun DataInfoCard(
    label: String,
    value: String,
    unit: String,
    backgroundColor: Color,
    labelColor: Color,
    modifier: Modifier = Modifier,
    isWarning: Boolean = false,
    backgroundBrush: Brush? = null,
    borderBrush: Brush? = null,
    fontFamily: FontFamily? = null,
) {
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = modifier
            .clip(shape)
            .then(if (backgroundBrush != null) Modifier.background(backgroundBrush) else Modifier.background(backgroundColor))
            .then(if (borderBrush != null) Modifier.border(1.dp, borderBrush, shape) else Modifier)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = value,
                color = if (isWarning) Color(0xFFFF5A4E) else Color.White,
                fontSize = 24.sp,
                fontFamily = fontFamily,
            )
            Text(
                text = unit,
                modifier = Modifier.padding(start = 2.dp, bottom = 3.dp),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 11.sp,
                fontFamily = fontFamily,
            )
        }
        Text(text = label, color = labelColor, fontSize = 12.sp)
    }
}
