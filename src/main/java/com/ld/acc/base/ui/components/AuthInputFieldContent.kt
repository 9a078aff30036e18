/*
 * Two versions of the same 48dp single-line input row that accepts only digits: a class that holds
 * plain String settings and draws them in invoke, and a composable function that takes a
 * TextFieldValue, so cursor and selection travel with the text. Both draw optional prefix text,
 * then a weighted BasicTextField whose decoration box lays a placeholder under the text and adds a
 * clear icon, then an optional suffix. Each edit passes a length and digit filter before it
 * reaches the caller's onValueChange. The field only ever shows the value passed in, so an edit
 * appears only once the caller stores it and recomposes. IME Done and Next both call onImeAction.
 */
package com.ld.acc.base.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Auth Input Field Content
 * Pure UI layout for auth input field
 *
 * @param backgroundColor Background color of the input container
 * @param prefix Optional prefix text
 * @param value Current input value
 * @param maxLength Maximum input length
 * @param onValueChange Callback when value changes
 * @param onFocusChanged Callback when focus changes
 * @param textStyle Input text style
 * @param keyboardType Keyboard type
 * @param imeAction IME action
 * @param onImeAction Callback when IME action is triggered (Done or Next)
 * @param suffix Optional suffix content (e.g., action button)
 * @param contentAlignment Content alignment
 * @param hideClearBtn Whether to hide clear button
 * @param testTag Test tag for UI testing
 * @param placeholder Placeholder text
 * @param placeholderColor Placeholder color
 */
internal class AuthInputFieldContent(
    private val backgroundColor: Color,
    private val prefix: String?,
    private val value: String,
    private val maxLength: Int,
    private val onValueChange: (String) -> Unit,
    private val onFocusChanged: (Boolean) -> Unit,
    private val textStyle: TextStyle?,
    private val keyboardType: KeyboardType,
    private val imeAction: ImeAction,
    private val onImeAction: () -> Unit,
    private val suffix: (@Composable () -> Unit)?,
    private val contentAlignment: Alignment,
    private val hideClearBtn: Boolean,
    private val testTag: String?,
    private val placeholder: String,
    private val placeholderColor: Color
) {

    /**
     * Draws the row from the constructor values. These are fixed per instance, so showing a new
     * value needs a new instance built with it.
     */
    @Composable
    fun invoke(columnScope: ColumnScope) {
        // Background comes before padding in the chain, so the rounded colour also fills the 16dp
        // horizontal padding.
        Row(
            modifier = Modifier
                .height(48.dp)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Prefix text
            prefix?.let {
                // The prefix always uses black 14sp text and ignores textStyle. A null prefix
                // skips both the text and the spacer, but an empty string still adds the 12dp gap.
                Text(
                    text = it,
                    color = Color.Black,
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.width(12.dp))
            }

            // weight(1f) gives the field whatever width the prefix and suffix leave over.
            BasicTextField(
                value = value,
                onValueChange = {
                    if (it.length <= maxLength && it.all(Char::isDigit)) {
                        // A rejected edit is dropped without notice, so the field keeps its old
                        // text. For example, with maxLength 4 and "1234" shown, typing a fifth
                        // digit gives "12345", which fails the length check; pasting "12a" fails
                        // the digit check. Clearing to an empty string passes, because all() is
                        // true on empty text. Char.isDigit also accepts non-ASCII Unicode decimal
                        // digits.
                        onValueChange(it)
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { state ->
                        onFocusChanged(state.isFocused)
                    },
                textStyle = textStyle
                    ?: TextStyle(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp
                    ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(
                    onDone = { onImeAction() },
                    onNext = { onImeAction() }
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color(0xFF00D4AA)),
                decorationBox = { innerTextField ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Placeholder and inner text share this weighted Box and use the same
                        // alignment. The weight keeps the clear button at its own size at the end
                        // of the row.
                        Box(
                            contentAlignment = contentAlignment,
                            modifier = Modifier.weight(1f)
                        ) {
                            // Emptiness is checked on the value the caller passed in, not on any
                            // text the field holds itself.
                            if (value.isEmpty()) {
                                // The placeholder keeps its own 16sp size and takes only textAlign
                                // from textStyle. When textStyle is null the alignment is null
                                // too, so the Text default applies.
                                Text(
                                    text = placeholder,
                                    color = placeholderColor,
                                    fontSize = 16.sp,
                                    textAlign = textStyle?.textAlign
                                )
                            }
                            // The inner field is drawn after the placeholder, so it sits on top of
                            // it in the Box.
                            innerTextField()
                        }

                        // Clear button - hidden when value is empty or hideClearBtn is set
                        if (value.isNotEmpty() && !hideClearBtn) {
                            // Clearing calls the caller's callback directly instead of going
                            // through the filter. When testTag is null the tag becomes
                            // "auth_input_clear_button".
                            IconButton(
                                onClick = { onValueChange("") },
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .size(24.dp)
                                    .testTag("${testTag ?: "auth_input"}_clear_button")
                            ) {
                                // The "Clear" description is what accessibility services read for
                                // this icon-only button.
                                Icon(
                                    imageVector = Icons.Default.Clear,
                                    contentDescription = "Clear",
                                    tint = Color.Gray,
                                )
                            }
                        }
                    }
                }
            )
            // The suffix sits outside the decoration box, so it is not part of the text field's
            // own layout.
            suffix?.let {
                suffix()
            }
        }
    }
}

/**
 * Same layout as the class version. Because it takes a TextFieldValue, the selection and
 * composition the field reports go back to the caller along with the text.
 */
@Composable
fun AuthInputFieldContent(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: String,
    backgroundColor: Color,
    placeholderColor: Color,
    maxLength: Int,
    prefix: String?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onImeAction: () -> Unit,
    testTag: String?,
    suffix: (@Composable () -> Unit)?,
    contentAlignment: Alignment,
    hideClearBtn: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    textStyle: TextStyle?,
) {
    // Auth 输入框内容组件
    // 作用：提供认证页统一输入框样式、键盘行为与清空按钮交互。
    // 参数：输入值、回调、提示文案及输入行为配置；返回：Compose 输入框区域。
    Row(
        modifier = Modifier
            .height(48.dp)
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        prefix?.let {
            // As in the class version, the prefix is fixed black 14sp, and a non-null empty prefix
            // still gets the spacer.
            Text(
                text = it,
                color = Color.Black,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.width(12.dp))
        }

        // weight(1f) lets the field fill the width that the prefix and suffix leave.
        BasicTextField(
            value = value,
            // 仅接受不超过最大长度的纯数字输入
            onValueChange = { v ->
                if (v.text.length <= maxLength && v.text.all { it.isDigit() }) {
                    // The whole TextFieldValue is forwarded, including the new cursor position.
                    // When the filter rejects an edit, the caller's previous value, old selection
                    // included, stays on screen. With maxLength 0, only empty text ever passes.
                    onValueChange(v)
                }
            },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { state -> onFocusChanged(state.isFocused) },
            textStyle = textStyle ?: TextStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(onDone = { onImeAction() }, onNext = { onImeAction() }),
            singleLine = true,
            cursorBrush = SolidColor(Color(0xFF00D4AA)),
            decorationBox = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The placeholder and inner text overlap in this Box. The weight pushes the
                    // clear button to the end of the row.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = contentAlignment,
                    ) {
                        // Emptiness is read from value.text, so a value with an empty string but a
                        // set selection still shows the placeholder.
                        if (value.text.isEmpty()) {
                            Text(
                                text = placeholder,
                                color = placeholderColor,
                                fontSize = 16.sp,
                                textAlign = textStyle?.textAlign,
                            )
                        }
                        // Drawn after the placeholder so the typed text lies over it.
                        innerTextField()
                    }

                    if (value.text.isNotEmpty() && !hideClearBtn) {
                        // copy keeps the other fields of the current value and replaces only the
                        // text. Like the class version, this skips the digit filter.
                        IconButton(
                            onClick = {
                                onValueChange(value.copy(text = ""))
                            },
                            modifier = Modifier
                                .size(24.dp)
                                .testTag((testTag ?: "auth_input") + "_clear_button"),
                        ) {
                            // The "Clear" content description is the only label this icon button
                            // gives to screen readers.
                            Icon(
                                imageVector = Icons.Default.Clear,
                                contentDescription = "Clear",
                                tint = Color.Gray,
                            )
                        }
                    }
                }
            },
        )
        // Calls the suffix only when it is non-null. It is placed after the field inside the same
        // 48dp row.
        suffix?.invoke()
    }
}
