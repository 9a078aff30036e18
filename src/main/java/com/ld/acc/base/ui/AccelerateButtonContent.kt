/*
 * Renders an accelerate button's label as a row: italic single-line text, followed by a down-arrow
 * icon that opens the service picker, but only when several services exist and nothing is running.
 * The caller owns showServiceBottomSheet; these composables only ever set it to true and never
 * reset it. The first overload fixes the idle text colour to inverseOnSurface and tints the icon
 * white, while the second takes the idle colour from the caller and uses it for the icon tint too.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import com.ld.acc.ui.component.pressAlphaEffect
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.ui.AutoSizeText
import androidx.compose.runtime.remember

/**
 * 显示加速按钮的文本和服务选择图标
 *
 * 用于显示当前游戏的加速按钮，包括按钮文本和服务选择箭头 提供点击选择服务的功能
 *
 * @param buttonText 按钮文本
 * @param isRunning 是否处于运行中状态
 * @param hasMultipleServices 是否存在多个可选服务
 * @param textStyle 文本样式
 * @param endingIconSize 结束图标的尺寸
 * @param showServiceBottomSheet 控制服务选择底部抽屉显示状态的变量
 */
@Composable
internal fun AccelerateButtonContent(
    buttonText: String,
    isRunning: Boolean,
    hasMultipleServices: Boolean,
    textStyle: TextStyle,
    endingIconSize: Dp,
    showServiceBottomSheet: MutableState<Boolean>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A space is appended to every label, so "Start" is laid out as "Start ", which leaves
        // room after the last slanted glyph.
        AutoSizeText(
            text = AnnotatedString(buttonText + " "),
            modifier =
                if (hasMultipleServices || isRunning) {
                    // With fill = false, the weight lets the text take at most the width left
                    // after the icon is measured without stretching to fill it, so a long label
                    // ends in an ellipsis instead of pushing the icon out of the row.
                    Modifier.weight(
                        1f,
                        false,
                    )
                } else {
                    // The text gets 2.dp of end padding only when neither flag is set; with
                    // isRunning true and a single service there is neither an icon nor padding.
                    Modifier
                        .padding(end = 2.dp)
                        .weight(
                            1f,
                            false,
                        )
                },
            style = textStyle,
            color = if (isRunning) MaterialTheme.colorSchemeExtend.fourtiary else MaterialTheme.colorScheme.inverseOnSurface,
            maxLines = 1,
            fontStyle = FontStyle.Italic,
            overflow = TextOverflow.Ellipsis,
        )
        // 如果有多个可选服务，显示抽屉图标
        // 如果处于运行中状态，则不显示图标
        if (hasMultipleServices && !isRunning) {
            // Padding comes after size, so a 20.dp endingIconSize draws a 16.dp arrow, while
            // pressAlphaEffect, placed before the padding, covers the whole 20.dp box.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down_between),
                contentDescription = stringResource(R.string.game_service_select_title),
                modifier =
                    Modifier
                        .size(endingIconSize)
                        .pressAlphaEffect {
                            // 打开服务选择抽屉
                            showServiceBottomSheet.value = true
                        }.padding(2.dp),
                tint = Color.White,
            )
        }
    }
}

/**
 * 加速按钮内容：按钮文字；有多个服务且未在加速时显示服务选择图标
 */
@Composable
internal fun AccelerateButtonContent(
    buttonText: String,
    running: Boolean,
    finalTextColor: Color,
    hasMultipleServices: Boolean,
    finalTextStyle: TextStyle,
    finalEndingIconSize: Dp,
    showServiceBottomSheet: MutableState<Boolean>
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = AnnotatedString("$buttonText ")
        // Running overrides the caller's colour for the text only; the icon is never shown while
        // running, so its tint needs no such switch.
        val color = if (running) MaterialTheme.colorSchemeExtend.fourtiary else finalTextColor
        // 不显示服务选择图标时，文字右侧留出间距
        val modifier = if (!hasMultipleServices && !running) {
            Modifier.padding(end = 2.dp).weight(1f, false)
        } else {
            Modifier.weight(1f, false)
        }
        AutoSizeText(
            text,
            modifier,
            finalTextStyle,
            color,
            1,
            fontStyle = FontStyle.Italic,
            overflow = TextOverflow.Ellipsis
        )
        if (hasMultipleServices && !running) {
            val painter = painterResource(R.drawable.ic_arrow_down_between)
            val contentDescription = stringResource(R.string.game_service_select_title)
            // Holding the lambda in remember gives pressAlphaEffect the same instance on each
            // recomposition; with no key, it keeps writing to the state object captured when the
            // icon first entered composition.
            val openServiceBottomSheet = remember { { showServiceBottomSheet.value = true } }
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(finalEndingIconSize)
                    .pressAlphaEffect(onClick = openServiceBottomSheet)
                    .padding(2.dp),
                tint = finalTextColor
            )
        }
    }
}
