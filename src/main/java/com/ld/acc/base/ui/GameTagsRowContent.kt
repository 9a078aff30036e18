/*
 * Emits one GameTag per string with no layout of its own, so the caller's enclosing layout places
 * them; an empty list emits nothing.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.ld.acc.ui.component.leadingDotSeparator

// 标签列表
@Composable
private fun GameTagsRowContent(
    displayTags: List<String>,
    dividerColor: Color,
    style: TextStyle,
    color: Color,
) {
    displayTags.forEachIndexed { index, tag ->
        GameTag(
            text = tag,
            // 给第一个元素添加右侧间距
            modifier =
                if (index > 0) {
                    // Each tag after the first gets leadingDotSeparator in dividerColor instead of
                    // padding, so with three tags only the second and third carry it.
                    Modifier.leadingDotSeparator(
                        color = dividerColor,
                    )
                } else {
                    Modifier.padding(end = 3.dp)
                },
            style = style,
            color = color,
        )
    }
}
