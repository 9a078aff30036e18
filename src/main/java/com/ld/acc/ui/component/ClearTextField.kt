package com.ld.acc.ui.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

/**
 * 带清除按钮的单行输入框：有内容且可编辑时在尾部显示清除按钮，点击后调用 [onClear]，
 * 未传时以空串调用 [onValueChange]。
 *
 * @param clear 清除按钮配置
 */
@Composable
fun ClearTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onClear: (() -> Unit)? = null,
    isEnabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    clear: ClearTextFieldConfig = ClearTextFieldConfig(),
) {
    val clearAction = onClear ?: { onValueChange("") }
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState()
    val currentValue by rememberUpdatedState(value)
    val shouldShowClearButton = remember(isEnabled, readOnly, clear) {
        derivedStateOf { clear.showClearButton && isEnabled && !readOnly && currentValue.isNotEmpty() }
    }
    val textColor = rememberUpdatedState(getTextColorLambda(textStyle, isEnabled, colors, isError, focused))
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = isEnabled,
            readOnly = readOnly,
            textStyle = textStyle.copy(color = textColor.value),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(if (isError) colors.errorCursorColor else colors.cursorColor),
            decorationBox = { innerTextField ->
                ClearTextFieldStringContent(
                    innerTextField = innerTextField,
                    value = value,
                    placeholder = placeholder,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    onClear = clearAction,
                    config = clear,
                    shouldShowClearButton = shouldShowClearButton,
                    textColor = textColor,
                )
            },
        )
        supportingText?.let {
            Box(Modifier.align(Alignment.BottomStart)) { it() }
        }
    }
}

/**
 * [ClearTextField] 的 TextFieldValue 版本（可读写光标与选区）：有内容时显示清除按钮，点击后调用 [onClear]，
 * 未传时以空值调用 [onValueChange]
 */
@Composable
fun ClearTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    onClear: (() -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    colors: TextFieldColors = TextFieldDefaults.colors(),
) {
    val clearConfig = ClearTextFieldConfig()
    val clearAction = onClear ?: { onValueChange(TextFieldValue("")) }
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState()
    val currentText by rememberUpdatedState(value.text)
    val shouldShowClearButton = remember { derivedStateOf { clearConfig.showClearButton && currentText.isNotEmpty() } }
    val textColor = rememberUpdatedState(getTextColorLambdaAlt(textStyle, true, colors, false, focused))
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            textStyle = textStyle.copy(color = textColor.value),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor),
            decorationBox = { innerTextField ->
                ClearTextFieldInnerContent(
                    innerTextField = innerTextField,
                    value = value,
                    placeholder = placeholder,
                    leadingIcon = null,
                    trailingIcon = null,
                    onClear = clearAction,
                    config = clearConfig,
                    shouldShowClearButton = shouldShowClearButton,
                    textColor = textColor,
                )
            },
        )
        supportingText?.let {
            Box(Modifier.align(Alignment.BottomStart)) { it() }
        }
    }
}

/**
 * 白底输入框：单行、无边框，空内容时显示 [placeholder]
 */
@Composable
fun WhiteTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
) {
    ClearTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
        ),
    )
}

/**
 * 输入框装饰：前置图标、输入区（空内容时叠放占位内容）、清除按钮、尾部图标
 */
@Composable
internal fun TextFieldDecorationBox(
    value: String,
    innerTextField: @Composable () -> Unit,
    placeholder: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    shouldShowClearButton: Boolean,
    onClear: () -> Unit,
    clearButtonContentDescription: String,
    textColor: Color,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        leadingIcon?.invoke()
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (value.isEmpty() && placeholder != null) {
                // 占位内容用半透明的文字色
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(color = textColor.copy(alpha = 0.5f)),
                ) {
                    placeholder()
                }
            }
            innerTextField()
        }
        if (shouldShowClearButton) {
            IconButton(
                onClick = onClear,
                modifier = Modifier
                    .size(36.dp)
                    .testTag("clearTextFieldClear")
                    .semantics { contentDescription = clearButtonContentDescription },
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close_round),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified,
                )
            }
        }
        trailingIcon?.let { Box(Modifier.padding(start = 4.dp)) { it() } }
    }
}

/**
 * [TextFieldDecorationBox] 用于 TextFieldValue 输入框时的入口，[value] 为其中的文本
 */
@Composable
internal fun TextFieldDecorationBoxForTextFieldValue(
    value: String,
    innerTextField: @Composable () -> Unit,
    placeholder: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    shouldShowClearButton: Boolean,
    onClear: () -> Unit,
    clearButtonContentDescription: String,
    textColor: Color,
) = TextFieldDecorationBox(
    value = value,
    innerTextField = innerTextField,
    placeholder = placeholder,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    shouldShowClearButton = shouldShowClearButton,
    onClear = onClear,
    clearButtonContentDescription = clearButtonContentDescription,
    textColor = textColor,
)
