package com.ld.acc.ui.component

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextGeometricTransform
import kotlin.math.PI
import kotlin.math.tan

/**
 * 向右倾斜的文字，与平行四边形按钮的斜边一致。
 *
 * @param skewAngle 倾斜角度（度），未传时不倾斜
 */
@Composable
fun CustomSkewText(
    text: String,
    modifier: Modifier = Modifier,
    skewAngle: Float = 0f,
    fontWeight: FontWeight? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    Text(
        text = text,
        modifier = modifier,
        fontWeight = fontWeight,
        // 负的水平斜切使字形顶部右移
        style = style.copy(
            textGeometricTransform = TextGeometricTransform(skewX = -tan(skewAngle * PI / 180).toFloat()),
        ),
    )
}
