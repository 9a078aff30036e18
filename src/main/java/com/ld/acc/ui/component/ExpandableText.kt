/*
 * Shows text clipped to a line limit, with a centred toggle row beneath it that expands or
 * collapses the text. The two ExpandableText overloads hold no state of their own. The caller
 * supplies isExpanded and shouldShowExpandButton, and every change comes back through onToggle.
 * The callback fires in two cases: the collapsed layout finds that its overflow result disagrees
 * with the button flag, or the user taps the column. SimpleExpandableText keeps both flags in
 * remembered state and writes them back from onToggle. That closes the loop: layout measures the
 * text, the callback updates the state, and recomposition shows or hides the toggle row.
 */
package com.ld.acc.ui.component

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.ld.acc.ui.R

/**
 * 可展开的文本组件
 * 支持折叠/展开功能，超出指定行数自动折叠
 * 
 * @param text 要显示的文本（HTML）
 * @param isExpanded 是否已展开
 * @param shouldShowExpandButton 是否显示展开/收起按钮
 * @param onToggle 切换展开状态的回调函数，参数为(新的展开状态, 是否显示展开按钮)
 * @param modifier Modifier实例
 * @param style 文本样式
 * @param color 文本颜色
 * @param maxLines 最大显示行数
 * @param expandText 展开按钮文本
 * @param shrinkText 收起按钮文本
 * @param expandTextColor 展开/收起按钮文本及图标颜色
 * @param shrinkTextColor 点击波纹颜色
 * @param animationDuration 动画持续时间(ms)
 * @param showIcon 是否显示展开/收起图标
 */
@Composable
fun ExpandableText(
    text: String,
    isExpanded: Boolean,
    shouldShowExpandButton: Boolean,
    onToggle: (Boolean, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = 5,
    expandText: String = "更多",
    shrinkText: String = "收起",
    expandTextColor: Color = MaterialTheme.colorScheme.primary,
    shrinkTextColor: Color = expandTextColor,
    animationDuration: Int = 500,
    showIcon: Boolean = true
) {
    // 将 HTML 文本转换为 AnnotatedString
    val annotatedText = remember(text) {
        // The parse is remembered with text as its key, so it only runs again when the HTML string
        // changes. In compact mode, block elements are separated by single line breaks.
        buildAnnotatedString {
            // 使用 HtmlCompat.fromHtml 解析 HTML
            append(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT))
        }
    }

    // 固定的样式与尺寸值
    val fontWeight = FontWeight.Medium
    val verticalSpaceDp = 8.dp
    val horizontalSpaceDp = 2.dp
    // This icon is 14dp, while the AnnotatedString overload uses 12dp.
    val iconSizeDp = 14.dp

    // 点击所用的交互源
    val interactionSource = remember { MutableInteractionSource() }

    // Clicking anywhere in the column toggles, but only when there is something to toggle. The
    // click flips isExpanded and passes shouldShowExpandButton through unchanged. For example,
    // collapsed text that overflows has the flags (false, true). A tap sends (true, true) and
    // shows the shrink label. A second tap sends (false, true), so the button survives collapsing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = shrinkTextColor),
                enabled = shouldShowExpandButton || isExpanded,
                onClick = {
                    onToggle(!isExpanded, shouldShowExpandButton)
                }
            )
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = animationDuration,
                    easing = FastOutSlowInEasing
                )
            ),
        verticalArrangement = Arrangement.spacedBy(verticalSpaceDp),
        horizontalAlignment = Alignment.Start
    ) {
        // When expanded, maxLines becomes Int.MAX_VALUE, which removes clipping. When collapsed,
        // text past maxLines is cut with an ellipsis.
        Text(
            text = annotatedText,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                if (!isExpanded) {
                    // 判断是否需要显示展开/收起按钮
                    val hasOverflow = textLayoutResult.hasVisualOverflow || textLayoutResult.lineCount > maxLines
                    // Overflow is measured only while collapsed, because an expanded layout is
                    // never clipped. For example, with maxLines 5, text that needs 8 lines is laid
                    // out as 5 lines and hasVisualOverflow is true. The guard calls onToggle only
                    // when that result differs from the stored flag, so matching layouts write no
                    // state.
                    if (hasOverflow != shouldShowExpandButton) {
                        // isExpanded is passed back unchanged, so this call only corrects the
                        // button flag. The caller must store the second argument. Otherwise the
                        // flag never matches, and this runs on every collapsed layout.
                        onToggle(isExpanded, hasOverflow)
                    }
                }
            },
            style = style
        )

        // 展开/收起按钮
        if (shouldShowExpandButton || isExpanded) {
            // The row stays visible while expanded even if shouldShowExpandButton is false, so
            // expanded text can always be collapsed.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 展开/收起按钮文本
                Text(
                    text = if (isExpanded) shrinkText else expandText,
                    style = style.copy(
                        color = expandTextColor,
                        fontWeight = fontWeight
                    )
                )

                // 可选的展开/收起图标
                if (showIcon) {
                    // The gap sits inside the showIcon branch, so a label without an icon has no
                    // trailing space.
                    Spacer(modifier = Modifier.width(horizontalSpaceDp))
                    // The arrow points up when expanded and down when collapsed. Its
                    // contentDescription reuses the same label text shown beside it.
                    Icon(
                        imageVector = ImageVector.vectorResource(
                            if (isExpanded) R.drawable.ic_arrow_up
                            else R.drawable.ic_arrow_down_2
                        ),
                        contentDescription = if (isExpanded) shrinkText else expandText,
                        modifier = Modifier.size(iconSizeDp),
                        tint = expandTextColor
                    )
                }
            }
        }
    }
}

/**
 * 带自动状态管理的可展开文本组件
 * 简化使用，无需手动管理展开状态
 * 
 * @param text 要显示的文本内容
 * @param modifier Modifier实例
 * @param style 文本样式
 * @param color 文本颜色
 * @param maxLines 最大显示行数
 * @param expandText 展开按钮文本
 * @param shrinkText 收起按钮文本
 * @param expandTextColor 展开/收起按钮文本及图标颜色
 * @param shrinkTextColor 点击波纹颜色
 * @param showIcon 是否显示展开/收起图标
 */
@Composable
fun SimpleExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = 5,
    expandText: String = "更多",
    shrinkText: String = "收起",
    expandTextColor: Color = MaterialTheme.colorScheme.primary,
    shrinkTextColor: Color = expandTextColor,
    showIcon: Boolean = true
) {
    // 展开状态管理
    var isExpanded by remember { mutableStateOf(false) }
    // Both flags start as false. The first frame therefore shows no toggle, and the first
    // collapsed layout turns the button on if the text overflows, which costs one extra
    // recomposition.
    var shouldShowExpandButton by remember { mutableStateOf(false) }
    
    // A String argument selects the overload that parses text as HTML. animationDuration is not
    // passed, so the 500ms default applies.
    ExpandableText(
        text = text,
        isExpanded = isExpanded,
        shouldShowExpandButton = shouldShowExpandButton,
        onToggle = { expanded, showButton ->
            isExpanded = expanded
            shouldShowExpandButton = showButton
        },
        modifier = modifier,
        style = style,
        color = color,
        maxLines = maxLines,
        expandText = expandText,
        shrinkText = shrinkText,
        expandTextColor = expandTextColor,
        shrinkTextColor = shrinkTextColor,
        showIcon = showIcon
    )
}

/**
 * 带自动状态管理的注解字符串可展开文本组件
 * 
 * @param text 要显示的注解文本内容
 * @param modifier Modifier实例
 * @param style 文本样式
 * @param color 文本颜色
 * @param maxLines 最大显示行数
 * @param expandText 展开按钮文本
 * @param shrinkText 收起按钮文本
 * @param expandTextColor 展开/收起按钮文本及图标颜色
 * @param shrinkTextColor 点击波纹颜色
 * @param showIcon 是否显示展开/收起图标
 */
@Composable
fun SimpleExpandableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = 5,
    expandText: String = "更多",
    shrinkText: String = "收起",
    expandTextColor: Color = MaterialTheme.colorScheme.primary,
    shrinkTextColor: Color = expandTextColor,
    showIcon: Boolean = true
) {
    // 展开状态管理
    var isExpanded by remember { mutableStateOf(false) }
    var shouldShowExpandButton by remember { mutableStateOf(false) }
    
    // An AnnotatedString argument selects the overload that displays the text as given, with no
    // HTML parsing. The state handling is the same as in the String version.
    ExpandableText(
        text = text,
        isExpanded = isExpanded,
        shouldShowExpandButton = shouldShowExpandButton,
        onToggle = { expanded, showButton ->
            isExpanded = expanded
            shouldShowExpandButton = showButton
        },
        modifier = modifier,
        style = style,
        color = color,
        maxLines = maxLines,
        expandText = expandText,
        shrinkText = shrinkText,
        expandTextColor = expandTextColor,
        shrinkTextColor = shrinkTextColor,
        showIcon = showIcon
    )
}

/**
 * 可展开的AnnotatedString文本组件
 * 支持富文本展示，具有展开/收起功能
 * 
 * @param text 要显示的注解文本
 * @param isExpanded 是否已展开
 * @param shouldShowExpandButton 是否显示展开/收起按钮
 * @param onToggle 切换展开状态的回调函数，参数为(新的展开状态, 是否显示展开按钮)
 * @param modifier Modifier实例
 * @param style 文本样式
 * @param color 文本颜色
 * @param maxLines 最大显示行数
 * @param expandText 展开按钮文本
 * @param shrinkText 收起按钮文本
 * @param expandTextColor 展开/收起按钮文本及图标颜色
 * @param shrinkTextColor 点击波纹颜色
 * @param animationDuration 动画持续时间(ms)
 * @param showIcon 是否显示展开/收起图标
 */
@Composable
fun ExpandableText(
    text: AnnotatedString,
    isExpanded: Boolean,
    shouldShowExpandButton: Boolean,
    onToggle: (Boolean, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = 5,
    expandText: String = "更多",
    shrinkText: String = "收起",
    expandTextColor: Color = MaterialTheme.colorScheme.primary,
    shrinkTextColor: Color = expandTextColor,
    animationDuration: Int = 500,
    showIcon: Boolean = true
) {
    // 固定的样式与尺寸值
    val fontWeight = FontWeight.Medium
    val verticalSpaceDp = 8.dp
    val horizontalSpaceDp = 2.dp
    // The icon here is 12dp instead of 14dp, while the label weight and spacing match the String
    // overload.
    val iconSizeDp = 12.dp
    
    // 点击所用的交互源
    val interactionSource = remember { MutableInteractionSource() }

    // The modifier chain matches the String overload except that there is no 6dp vertical padding.
    // The click and size animation rules are the same.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = shrinkTextColor),
                enabled = shouldShowExpandButton || isExpanded,
                onClick = {
                    onToggle(!isExpanded, shouldShowExpandButton)
                }
            )
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = animationDuration,
                    easing = FastOutSlowInEasing
                )
            ),
        verticalArrangement = Arrangement.spacedBy(verticalSpaceDp),
        horizontalAlignment = Alignment.Start
    ) {
        // The AnnotatedString is drawn directly, so any span styles the caller built are kept.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                if (!isExpanded) {
                    // 判断是否需要显示展开/收起按钮
                    val hasOverflow = textLayoutResult.hasVisualOverflow || textLayoutResult.lineCount > maxLines
                    // The overflow check mirrors the String overload. It compares only while
                    // collapsed and reports only a change in the button flag.
                    if (hasOverflow != shouldShowExpandButton) {
                        onToggle(isExpanded, hasOverflow)
                    }
                }
            },
            style = style
        )

        // 展开/收起按钮
        if (shouldShowExpandButton || isExpanded) {
            // The toggle row has the same visibility rule as the String overload: it shows when
            // the button flag is set or the text is expanded.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 展开/收起按钮文本
                Text(
                    text = if (isExpanded) shrinkText else expandText,
                    style = style.copy(
                        color = expandTextColor,
                        fontWeight = fontWeight
                    )
                )

                // 可选的展开/收起图标
                if (showIcon) {
                    Spacer(modifier = Modifier.width(horizontalSpaceDp))
                    // The icon is chosen with the same up/down rule as the other overload, at the
                    // smaller size set above.
                    Icon(
                        imageVector = ImageVector.vectorResource(
                            if (isExpanded) R.drawable.ic_arrow_up
                            else R.drawable.ic_arrow_down_2
                        ),
                        contentDescription = if (isExpanded) shrinkText else expandText,
                        modifier = Modifier.size(iconSizeDp),
                        tint = expandTextColor
                    )
                }
            }
        }
    }
}
