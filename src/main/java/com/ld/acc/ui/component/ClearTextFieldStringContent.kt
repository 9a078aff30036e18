package com.ld.acc.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * 带清除按钮的输入框装饰内容（String）
 */
@Composable
internal fun ClearTextFieldStringContent(
    innerTextField: @Composable () -> Unit,
    value: String,
    placeholder: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    onClear: () -> Unit,
    config: ClearTextFieldConfig,
    shouldShowClearButton: State<Boolean>,
    textColor: State<Color>
) {
    // 使用自定义装饰器包装输入框，添加清除按钮
    TextFieldDecorationBox(
        value = value,
        innerTextField = innerTextField,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        shouldShowClearButton = shouldShowClearButton.value,
        onClear = onClear,
        clearButtonContentDescription = config.clearButtonContentDescription,
        textColor = textColor.value
    )
}
