/*
 * Draws a fixed-height text input for auth screens, in two overloads: one for a plain String and
 * one for a TextFieldValue that also carries selection and composition. Each overload wraps a
 * Material3 TextField in a Card that holds the optional border, test tag and content description.
 * Every IME action is sent to the one onAction callback. A remembered MutableInteractionSource is
 * shared between the TextField and a focus collector, so focus changes reach onFocusChanged. The
 * two bodies repeat the same styling, so a visual change must be made in both.
 */
package com.ld.acc.base.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Hoisted-state field: the caller owns value and must write each string passed to onValueChange
 * back into value, or typed text will not appear.
 */
@Composable
fun AuthInputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    alignment: Alignment = Alignment.TopStart,
    enabled: Boolean = false,
    colorArgb: Color = MaterialTheme.colorScheme.inverseOnSurface,
    borderStroke: BorderStroke? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
    keyboardType: KeyboardType = KeyboardType.Text,
    maxLines: Int = 11,
    label: String? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    imeAction: ImeAction = ImeAction.Done,
    onAction: () -> Unit = {},
    testTag: String? = null,
    description: String? = null,
    onFocusChanged: (Boolean) -> Unit = {},
) {
    // The caller's modifier comes first in the chain, so a height the caller sets there takes
    // precedence over the 48.dp below. A null testTag or description adds the empty Modifier,
    // which changes nothing.
    Card(
        modifier = modifier
            .height(48.dp)
            .then(if (testTag != null) Modifier.testTag(testTag) else Modifier)
            .then(if (description != null) Modifier.semantics {
                // This block is attached only when description is non-null, which lets the
                // parameter smart-cast to String here.
                contentDescription = description
            } else Modifier),
        border = borderStroke,
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        // Each of the six IME callbacks runs onAction, so the choice of imeAction changes only the
        // key label. Because a handler is supplied for every action, the default key behaviour,
        // such as moving focus on Next, does not run unless onAction does that work.
        val keyboardActions = KeyboardActions(
            onDone = { onAction.invoke() },
            onGo = { onAction.invoke() },
            onSearch = { onAction.invoke() },
            onSend = { onAction.invoke() },
            onNext = { onAction.invoke() },
            onPrevious = { onAction.invoke() }
        )
        // The corner radius is converted to pixels because RoundedCornerShape(Float) takes px. For
        // example, at density 2.75 this gives 22f. The same value shapes both the inner shadow and
        // the field, so their corners match.
        val radius = LocalDensity.current.run { 8.dp.toPx() }

        // 获取焦点观察
        val interactionSource = remember { MutableInteractionSource() }
        // Reading .value subscribes this scope to focus changes. The value only updates because
        // the same source is passed to the TextField at the end; without that, it would stay
        // false.
        val isFocused = interactionSource.collectIsFocusedAsState().value

        // 通知外部焦点状态变化
        LaunchedEffect(isFocused) {
            // The effect restarts each time isFocused flips, so the callback runs once per change.
            // It also runs once on first composition, usually reporting false.
            onFocusChanged(isFocused)
        }
        // singleLine is true only when maxLines is exactly 1. If a textStyle is passed, colorArgb
        // no longer colors the typed text; it still colors the cursor and the label. Container
        // colors are the same in every state and all indicator lines use TransparentColor, so
        // focus or error changes neither the background nor any underline.
        TextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            textStyle = textStyle ?: MaterialTheme.typography.bodyLarge.copy(
                color = colorArgb
            ),
            placeholder = {
                Text(placeholder, style = MaterialTheme.typography.bodyLarge.copy())
            },
            leadingIcon = if (label != null) {
                {
                    // The label takes the leading icon slot. The leading-icon colors below are set
                    // to colorArgb in every state so the label keeps one color.
                    Text(label, color = colorArgb, style = MaterialTheme.typography.bodyLarge)
                }
            } else null,
            trailingIcon = trailingIcon,
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .innerShadow(
                    shape = RoundedCornerShape(radius),
                    color = basicShadowColor,
                    blur = 18.dp,
                    offsetX = 0.dp,
                    offsetY = 0.dp
                ),
            shape = RoundedCornerShape(radius),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = backgroundColor,
                unfocusedContainerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
                errorContainerColor = backgroundColor,
                cursorColor = colorArgb,
                disabledIndicatorColor = TransparentColor,
                unfocusedIndicatorColor = TransparentColor,
                focusedIndicatorColor = TransparentColor,
                errorIndicatorColor = TransparentColor,
                disabledLeadingIconColor = colorArgb,
                focusedLeadingIconColor = colorArgb,
                unfocusedLeadingIconColor = colorArgb,
                errorLeadingIconColor = colorArgb,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction,
                capitalization = KeyboardCapitalization.None
            ),
            keyboardActions = keyboardActions,
            interactionSource = interactionSource
        )
    }
}

/**
 * Only the required arguments are given, so the empty value shows the placeholder with every other
 * default.
 */
@Preview(showBackground = true)
@Composable
fun AuthInputFieldPreview() {
    AuthInputField(
        value = "",
        onValueChange = { },
        placeholder = "请输入手机号",
    )
}

/**
 * Same field for a TextFieldValue, so the caller can also control cursor position and selection.
 * The caller must pass each new TextFieldValue back, or edits and cursor moves are lost.
 */
@Composable
fun AuthInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    alignment: Alignment = Alignment.TopStart,
    enabled: Boolean = false,
    colorArgb: Color = MaterialTheme.colorScheme.inverseOnSurface,
    borderStroke: BorderStroke? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
    keyboardType: KeyboardType = KeyboardType.Text,
    maxLines: Int = 11,
    label: String? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    imeAction: ImeAction = ImeAction.Done,
    onAction: () -> Unit = {},
    testTag: String? = null,
    description: String? = null,
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // Same Card as the String overload: fixed 48.dp height, optional tag and description
    // semantics, white container and no elevation.
    Card(
        modifier = modifier
            .height(48.dp)
            .then(if (testTag != null) Modifier.testTag(testTag) else Modifier)
            .then(if (description != null) Modifier.semantics {
                contentDescription = description
            } else Modifier),
        border = borderStroke,
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        // As in the String overload, every IME action runs onAction and replaces the default key
        // behaviour.
        val keyboardActions = KeyboardActions(
            onDone = { onAction.invoke() },
            onGo = { onAction.invoke() },
            onSearch = { onAction.invoke() },
            onSend = { onAction.invoke() },
            onNext = { onAction.invoke() },
            onPrevious = { onAction.invoke() }
        )
        // The radius in pixels is shared by the shadow and the field shape, for example 8.dp × 3.0
        // density = 24f.
        val radius = LocalDensity.current.run { 8.dp.toPx() }

        // The remembered source survives recomposition and must stay the one passed to the
        // TextField, or focus will never be reported.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused = interactionSource.collectIsFocusedAsState().value

        LaunchedEffect(isFocused) {
            // This fires on each focus flip and once on first composition.
            onFocusChanged(isFocused)
        }
        // The styling matches the String overload. As there, a supplied textStyle replaces the
        // colorArgb text color.
        TextField(
            value = value,
            onValueChange = onValueChange,
                singleLine = maxLines == 1,
                maxLines = maxLines,
            textStyle = textStyle ?: MaterialTheme.typography.bodyLarge.copy(color = colorArgb),
            placeholder = {
                Text(
                    placeholder,
                    style = MaterialTheme.typography.bodyLarge
                )
            },
            leadingIcon = if (label != null) {
                {
                    // The label is drawn in the leading slot, using the same colorArgb as the
                    // leading-icon colors set below.
                    Text(
                        label, color = colorArgb,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else {
                // Passing null leaves the leading slot empty, so no space is reserved before the
                // text.
                null
            },
            trailingIcon = trailingIcon,
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .innerShadow(
                    shape = RoundedCornerShape(radius),
                    color = basicShadowColor,
                    blur = 18.dp,
                    offsetX = 0.dp,
                    offsetY = 0.dp
                ),
            shape = RoundedCornerShape(radius),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = backgroundColor,
                unfocusedContainerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
                errorContainerColor = backgroundColor,
                cursorColor = colorArgb,
                disabledIndicatorColor = TransparentColor,
                unfocusedIndicatorColor = TransparentColor,
                focusedIndicatorColor = TransparentColor,
                errorIndicatorColor = TransparentColor,
                disabledLeadingIconColor = colorArgb,
                focusedLeadingIconColor = colorArgb,
                unfocusedLeadingIconColor = colorArgb,
                errorLeadingIconColor = colorArgb,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction,
                capitalization = KeyboardCapitalization.None
            ),
            keyboardActions = keyboardActions,
            interactionSource = interactionSource
        )
    }
}
