package com.ld.acc.ui.component

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.TextStyle

/**
 * 获取文字颜色
 */
internal fun getTextColorLambda(
    textStyle: TextStyle,
    enabled: Boolean,
    colors: TextFieldColors,
    isError: Boolean,
    focused: State<Boolean>
): androidx.compose.ui.graphics.Color = when {
    // 优先使用明确指定的颜色
    textStyle.color.isSpecified -> textStyle.color
    // 禁用状态
    !enabled -> colors.disabledTextColor
    // 错误状态
    isError -> colors.errorTextColor
    // 聚焦状态
    focused.value -> colors.focusedTextColor
    // 默认未聚焦状态
    else -> colors.unfocusedTextColor
}
