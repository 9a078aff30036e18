/*
 * Draws text that shrinks its font size in steps, from a maximum down to a minimum, so that it
 * fits within maxLines. The String overload settles on one concrete color and wraps the text in an
 * AnnotatedString. It then hands everything to the AnnotatedString overload, which merges color,
 * weight, style and alignment into the TextStyle and renders it through BasicText with step-based
 * auto-sizing.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * By default the text takes one line and shrinks from the style's font size down to 10.sp.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    color: Color = Color.Unspecified,
    align: TextAlign? = null,
    maxLines: Int = 1,
    minSize: TextUnit = 10.sp,
    maxSize: TextUnit = style.fontSize
) {
    // An explicit color wins first, then the style's own color. LocalContentColor is used only
    // when both are Unspecified.
    val textColor = if (color != Color.Unspecified) color else
        style.color.takeOrElse {
            LocalContentColor.current
        }
    AutoSizeText(AnnotatedString(text), modifier, style, textColor, align, maxLines, minSize, maxSize)
}

/**
 * Unlike the String overload, a null color here keeps the style's color and never reads the
 * content color.
 */
@Composable
fun AutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    color: Color? = null,
    align: TextAlign? = null,
    maxLines: Int = 1,
    minSize: TextUnit = 10.sp,
    maxSize: TextUnit = style.fontSize,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Remembered per text and maxSize, so a new maxSize takes effect even when the text stays
    // the same.
    val maxSizeState = remember(text, maxSize) { mutableStateOf(maxSize) }
    // A null align falls back to the style's textAlign before merging.
    BasicText(
        text,
        modifier,
        style = style.merge(
            color = color ?: style.color,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            textAlign = align ?: style.textAlign,
        ),
        overflow = overflow,
        maxLines = maxLines,
        autoSize = TextAutoSize.StepBased(minSize, maxSizeState.value),
    )
}
