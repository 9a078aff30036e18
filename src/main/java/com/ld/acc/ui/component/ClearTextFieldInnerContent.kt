package com.ld.acc.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

/**
 * 带清除按钮的输入框装饰内容（TextFieldValue）
 */
@Composable
internal fun ClearTextFieldInnerContent(
    innerTextField: @Composable () -> Unit,
    value: TextFieldValue,
    placeholder: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    onClear: () -> Unit,
    config: ClearTextFieldConfig,
    shouldShowClearButton: State<Boolean>,
    textColor: State<Color>
) {
    // 使用自定义装饰器包装输入框，添加清除按钮
    TextFieldDecorationBoxForTextFieldValue(
        value = value.text,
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
