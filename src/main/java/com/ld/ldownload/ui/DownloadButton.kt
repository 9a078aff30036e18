/*
 * Draws a download-state button in Compose. DownloadButton turns an ApkState into a text, an icon
 * and a progress flag through getButtonInfo. It then stacks a background, a DownloadProgressBar
 * filled to the animated fraction, the label from DownloadButtonContent and, when
 * enableContrastText is set, a clipped second copy of the label in progressBarBackgroundColor.
 * While a download runs, the label is built by buildDownloadingText from the live Progress rather
 * than from the cached ButtonInfo text. AutoSizeText shrinks one-line labels to fit, and taps on
 * any state except Initializing call onAction with the state on screen.
 */
package com.ld.ldownload.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.ld.ldownload.ApkState
import com.ld.ldownload.Progress

import java.util.Locale

/**
 * 下载按钮组件，根据ApkState显示不同的按钮状态
 */
@Composable
fun DownloadButton(
    state: ApkState,
    label: String?,
    onAction: (ApkState) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = ButtonDefaults.shape,
    config: LayoutConfig = DownloadButtonDefaults.compact()
) {
    // 使用remember和rememberUpdatedState包装lambda，避免不必要的重组
    val currentOnAction by rememberUpdatedState(onAction)

    // Initializing has no label and no click target, only a 24dp spinner in the progress colour.
    // It keeps the same 72dp minimum width as the other states, so the layout does not jump when
    // the state changes.
    if (state is ApkState.Initializing) {
        // 初始化中状态
        Box(
            modifier = modifier.widthIn(min = 72.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = config.progressBarColor,
                strokeWidth = 2.dp
            )
        }
    } else {
        // 仅在状态进度变化时重组，使用derivedStateOf
        val progress by remember(state.progress) {
            // Turns the percentage into a 0..1 fraction for the bar and the contrast clip, so a
            // percent() of 45.0 gives 0.45. It is keyed on state.progress, so a Progress that
            // differs from the previous one rebuilds it.
            derivedStateOf { state.progress.percent() / 100.0 }
        }

        // Eases the fill toward each new target over 300 ms instead of jumping, so a step from
        // 0.45 to 0.60 passes through in-between widths. Both the bar and the contrast clip read
        // this animated value, not the raw fraction.
        val progressValue by animateFloatAsState(
            targetValue = progress.toFloat(),
            animationSpec = tween(300),
            label = "progressAnimation"
        )

        val downloading = state is ApkState.Downloading

        // 使用remember缓存按钮信息计算，避免重复计算
        val buttonInfo =
            remember(state::class, config, if (!downloading) state else null) {
                // While downloading, the key list gets null instead of the state, so each progress
                // tick reuses the info computed when the download began. Its stale text never
                // shows, because DownloadButtonContent renders Downloading through
                // DownloadProgressText from the live progress. In other states, a state not equal
                // to the previous one recomputes the info, and so does any change of state class
                // or config.
                getButtonInfo(state, config)
            }

        // 优化clickable调用，避免每次都创建新的lambda
        val clickHandler = remember(state) {
            {
                // Reads currentOnAction at click time, so a new onAction from the caller takes
                // effect without rebuilding this lambda. The lambda is rebuilt only when state
                // changes, so the callback receives the state currently drawn.
                currentOnAction.invoke(state)
            }
        }

        // Layers from back to front are background, optional progress bar, label and optional
        // contrast overlay. Downloading, Waiting and Stopped use progressBarBackgroundColor as the
        // track behind the bar. Every other state, Failed included, uses backgroundColor, even
        // though Failed also shows progress.
        Box(
            modifier = modifier
                .widthIn(min = 72.dp) // 设置最小宽度为72dp
                .clip(shape)
                .background(
                    if (downloading || state is ApkState.Waiting || state is ApkState.Stopped) config.progressBarBackgroundColor else config.backgroundColor
                )
                .clickable(onClick = clickHandler),
            contentAlignment = Alignment.Center
        ) {
            // 如果需要显示进度条，则在背景层显示
            if (buttonInfo.showProgress) {
                // Gets a lambda rather than the float, so the animated value is read when the bar
                // is drawn, not when this child is composed.
                DownloadProgressBar(
                    config = config,
                    fraction = { progressValue },
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }

            // Base copy of the label in the normal text colour; the bar is drawn before it, so the
            // filled part stays behind the text.
            DownloadButtonContent(buttonInfo, config, state)

            // 对比文本模块
            if (config.enableContrastText && buttonInfo.showProgress) {
                // A second copy of the label, coloured progressBarBackgroundColor and clipped with
                // the same animated progressValue that sizes the bar, so the recoloured text
                // follows the fill edge as it moves.
                Box(
                    modifier = Modifier
                        .matchParentSize() // 确保Box大小与父容器一致
                        .clip(
                            FractionalRectangleShape(0f, progressValue)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // 内部容器，确保文本始终可见但位置固定
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Gets the same info and state as the base copy, so both copies lay out
                        // identically and differ only in colour.
                        DownloadButtonContent(
                            buttonInfo, config, state,
                            color = config.progressBarBackgroundColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Picks the label body: DownloadProgressText for Downloading so the percentage comes from the live
 * progress, otherwise AutoSizeText with the cached info text. Either may be preceded by a 20dp
 * icon. A non-null color overrides config.textColor for the icon and the text alike, which is how
 * the contrast overlay recolours its copy.
 */
@Composable
private fun DownloadButtonContent(
    info: ButtonInfo,
    config: LayoutConfig,
    state: ApkState,
    modifier: Modifier = Modifier,
    color: Color?=null,
) {
    // 提前提取文本样式，避免重复访问
    val textStyle = config.textStyle ?: LocalTextStyle.current

    // 优化icon存在性检查
    val hasIcon = config.showLeadingIcon && info.showIcon && info.iconRes != null

    // The icon row needs showLeadingIcon in config, showIcon from the info and a non-null iconRes;
    // that null check is what lets iconRes!! below go through. The 5dp horizontal padding goes on
    // the row here and on the text in the other branch, so both layouts keep the same side
    // spacing.
    if (hasIcon) {
        Row(
            modifier = modifier.padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = info.iconRes!!),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = color ?: config.textColor
            )
            if (state is ApkState.Downloading) {
                DownloadProgressText(
                    config = config,
                    progress = state.progress, // Progress
                    showSpeed = config.downloadingShowSpeed,
                    style = textStyle,
                    fontStyle = config.fontStyle,
                    color = color
                )
            } else {
                AutoSizeText(
                    text = info.text,
                    style = textStyle,
                    color = color ?: config.textColor,
                    fontStyle = config.fontStyle
                )
            }
        }
    } else {
        if (state is ApkState.Downloading) {
            DownloadProgressText(
                config = config,
                progress = state.progress, // Progress
                showSpeed = config.downloadingShowSpeed,
                style = textStyle,
                modifier = modifier.padding(horizontal = 5.dp),
                fontStyle = config.fontStyle,
                color = color
            )
        } else {
            AutoSizeText(
                text = info.text,
                modifier = modifier.padding(horizontal = 5.dp),
                style = textStyle,
                color = color ?: config.textColor,
                fontStyle = config.fontStyle
            )
        }
    }
}

/**
 * Draws one unwrapped line and lets TextAutoSize.StepBased step the font size down from
 * maxFontSize toward minFontSize until the text fits the width it is given. A long label in a
 * narrow button drops below the style size, but not under 10sp by default. Whatever still does not
 * fit is cut off by the overflow setting.
 */
@Composable
fun AutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    color: Color? = null,
    maxLines: Int = 1,
    minFontSize: TextUnit = 10.sp, // 最小字体大小
    fontSize: TextUnit = style.fontSize, // 参考字体大小
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // The state is recreated whenever text changes, so the upper bound starts again from fontSize
    // for each new label.
    val maxFontSize = remember(text) {
        mutableStateOf(fontSize)  // 当文本变化时重置字体大小
    }

    // color, fontWeight and fontStyle are merged over style; a null color keeps the style's own
    // colour.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.merge(
            color = color ?: style.color,
            fontWeight = fontWeight,
            fontStyle = fontStyle
        ),

        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        autoSize = TextAutoSize.StepBased(
            minFontSize = minFontSize,
            maxFontSize = maxFontSize.value
        )
    )
}

/**
 * 进度条背景组件
 */
@Composable
private fun DownloadProgressBar(
    config: LayoutConfig,
    fraction: () -> Float,
    modifier: Modifier = Modifier
) {
    // Fills the whole button box but paints only its left part: drawRect starts at the top-left,
    // and its width is the box width times fraction(). A 120px wide button at 0.45 gets a 54px
    // bar. Because fraction() is read inside drawBehind, each animation frame only redraws the
    // bar.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .drawBehind {
                drawRect(
                    color = config.progressBarColor,
                    size = Size(size.width * fraction(), size.height)
                )
            }
    )
}

/**
 * 下载进度文本组件
 */
@Composable
private fun DownloadProgressText(
    config: LayoutConfig,
    progress: Progress,
    showSpeed: Boolean,
    style: TextStyle,
    modifier: Modifier = Modifier,
    fontStyle: FontStyle? = null,
    color: Color? = null,
) {
    // 分离状态构建逻辑，只有在进度/速度变化时才重新计算文本
    val text by remember(progress, showSpeed) {
        // Rebuilt only when a new progress value or showSpeed arrives; the annotated string keeps
        // the smaller speed span from buildDownloadingText.
        derivedStateOf { buildDownloadingText(progress, showSpeed) }
    }

    Text(
        text = text,
        modifier = modifier,
        color = color ?: config.textColor,
        fontStyle = fontStyle,
        style = style
    )
}


/**
 * 构建下载中状态的文本，整合百分比和可选的速度
 */
private fun buildDownloadingText(
    progress: Progress,
    showSpeed: Boolean
) = buildAnnotatedString {
    // Uses one decimal place and the default locale's decimal separator, so a percent of 45.0
    // gives "45.0%", or "45,0%" in a locale that writes decimals with a comma.
    val percentage = String.format(Locale.getDefault(), "%.1f%%", progress.percent())
    append(percentage)

    // The speed is appended after a space in parentheses and shrunk to 12sp, while the percentage
    // keeps the inherited text size.
    if (showSpeed) {
        // 提前构建速度字符串，避免在withStyle内部构建
        val speedSuffix = " (${progress.downloadSpeedStr()})"
        withStyle(style = SpanStyle(fontSize = 12.sp)) {
            append(speedSuffix)
        }
    }
}

/**
 * 预览函数
 */
@Preview(name = "紧凑布局 - 未安装")
@Composable
private fun DownloadButtonCompactUninstalledPreview() {
    // Compact config inside a padded Surface; the single-state previews alternate this with a bare
    // MaterialTheme for the relaxed config.
    Surface(modifier = Modifier.padding(16.dp)) {
        DownloadButton(
            state = ApkState.None("com.example.app"),
            label = "Compact Style",
            onAction = {},
            config = DownloadButtonDefaults.compact()
        )
    }
}

@Preview(name = "宽松布局 - 未安装")
@Composable
private fun DownloadButtonRelaxedUninstalledPreview() {
    MaterialTheme {
        DownloadButton(
            state = ApkState.None("com.example.app"),
            label = "Relaxed Style",
            onAction = {},
            config = DownloadButtonDefaults.relaxed()
        )
    }
}

@Preview(name = "紧凑布局 - 需要更新")
@Composable
private fun DownloadButtonCompactUpdatePreview() {
    Surface(modifier = Modifier.padding(16.dp)) {
        DownloadButton(
            state = ApkState.Update("com.example.app"),
            label = "Compact Style",
            onAction = {},
            config = DownloadButtonDefaults.compact()
        )
    }
}

@Preview(name = "宽松布局 - 需要更新")
@Composable
private fun DownloadButtonRelaxedUpdatePreview() {
    MaterialTheme {
        DownloadButton(
            state = ApkState.Update("com.example.app"),
            label = "Relaxed Style",
            onAction = {},
            config = DownloadButtonDefaults.relaxed()
        )
    }
}

@Preview(name = "紧凑布局 - 下载中")
@Composable
private fun DownloadButtonCompactDownloadingPreview() {
    Surface(modifier = Modifier.padding(16.dp)) {
        // Progress(45L, 100L) shows a partly filled bar, with the percentage text built from the
        // progress instead of a cached label.
        DownloadButton(
            state = ApkState.Downloading("com.example.app", Progress(45L, 100L)),
            label = "Compact Style",
            onAction = {},
            config = DownloadButtonDefaults.compact()
        )
    }
}

@Preview(name = "宽松布局 - 下载中")
@Composable
private fun DownloadButtonRelaxedDownloadingPreview() {
    MaterialTheme {
        DownloadButton(
            state = ApkState.Downloading("com.example.app", Progress(45L, 100L)),
            label = "Relaxed Style",
            onAction = {},
            config = DownloadButtonDefaults.relaxed()
        )
    }
}


// 预览函数，展示对比效果
@Preview(name = "对比预览 - 所有状态")
@Composable
private fun DownloadButtonComparisonPreview() {
    // Two rows, compact above relaxed, each showing None, Downloading, Waiting, Succeed and Failed
    // side by side. weight(1f) gives the five buttons equal widths, so the autosized labels can be
    // compared at the same size.
    MaterialTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // 紧凑布局预览 - 多种状态
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DownloadButton(
                    state = ApkState.None("com.example.app"),
                    label = "下载",
                    onAction = {},
                    config = DownloadButtonDefaults.compact(),
                    modifier = Modifier.weight(1f)
                )

                DownloadButton(
                    state = ApkState.Downloading("com.example.app", Progress(45L, 100L)),
                    label = "下载中",
                    onAction = {},
                    config = DownloadButtonDefaults.compact(),
                    modifier = Modifier.weight(1f)
                )

                DownloadButton(
                    state = ApkState.Waiting("com.example.app", Progress()),
                    label = "暂停中",
                    onAction = {},
                    config = DownloadButtonDefaults.compact(),
                    modifier = Modifier.weight(1f)
                )

                DownloadButton(
                    state = ApkState.Succeed("com.example.app", Progress(100L, 100L)),
                    label = "已下载",
                    onAction = {},
                    config = DownloadButtonDefaults.compact(),
                    modifier = Modifier.weight(1f)
                )

                // Failed keeps its partial Progress, so the bar stays where the download stopped,
                // under the retry text and on backgroundColor rather than the track colour.
                DownloadButton(
                    state = ApkState.Failed("com.example.app", Progress(45L, 100L)),
                    label = "失败",
                    onAction = {},
                    config = DownloadButtonDefaults.compact(),
                    modifier = Modifier.weight(1f)
                )
            }

            // 宽松布局预览 - 多种状态
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DownloadButton(
                    state = ApkState.None("com.example.app"),
                    label = "下载",
                    onAction = {},
                    config = DownloadButtonDefaults.relaxed(),
                    modifier = Modifier.weight(1f)
                )

                DownloadButton(
                    state = ApkState.Downloading("com.example.app", Progress(45L, 100L)),
                    label = "下载中",
                    onAction = {},
                    config = DownloadButtonDefaults.relaxed(),
                    modifier = Modifier.weight(1f)
                )

                DownloadButton(
                    state = ApkState.Waiting("com.example.app", Progress()),
                    label = "暂停中",
                    onAction = {},
                    config = DownloadButtonDefaults.relaxed(),
                    modifier = Modifier.weight(1f)
                )

                DownloadButton(
                    state = ApkState.Succeed("com.example.app", Progress(100L, 100L)),
                    label = "已下载",
                    onAction = {},
                    config = DownloadButtonDefaults.relaxed(),
                    modifier = Modifier.weight(1f)
                )

                DownloadButton(
                    state = ApkState.Failed("com.example.app", Progress(45L, 100L)),
                    label = "失败",
                    onAction = {},
                    config = DownloadButtonDefaults.relaxed(),
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Maps each state to its label text, whether the progress bar shows, and which icon, if any.
 * Labels come from layoutConfig.texts and icons from the config's resource ids. Only None, Update
 * and, conditionally, Open carry an icon, and only Waiting, Stopped, Downloading and Failed show
 * progress.
 */
private fun getButtonInfo(state: ApkState, layoutConfig: LayoutConfig): ButtonInfo {
    return when (state) {
        is ApkState.None -> ButtonInfo(
            text = buildAnnotatedString {
                append(layoutConfig.texts.download)
            },
            showProgress = false,
            showIcon = true,
            iconRes = layoutConfig.downloadIconRes
        )

        is ApkState.Update -> ButtonInfo(
            text = buildAnnotatedString {
                append(layoutConfig.texts.update)
            },
            showProgress = false,
            showIcon = true,
            iconRes = layoutConfig.updateIconRes
        )

        is ApkState.Waiting -> ButtonInfo(
            text = buildAnnotatedString {
                append(layoutConfig.texts.waiting)
            },
            showProgress = true,
            showIcon = false
        )

        is ApkState.Stopped -> ButtonInfo(
            text = buildAnnotatedString {
                // Stopped shows the ctinue text over the progress it still holds.
                append(layoutConfig.texts.ctinue)
            },
            showProgress = true,
            showIcon = false
        )

        is ApkState.Downloading -> ButtonInfo(
            text = buildDownloadingText(
                showSpeed = layoutConfig.downloadingShowSpeed,
                progress = state.progress
            ),
            showProgress = true,
            showIcon = false // 不显示图标，百分比直接集成在文本中
        )

        is ApkState.Succeed -> ButtonInfo(
            text = buildAnnotatedString {
                append(layoutConfig.texts.install)
            },
            showProgress = false,
            showIcon = false
        )

        is ApkState.Open -> {
            // 如果是打开状态且打开按钮文案是"更新"，显示更新图标
            val isUpdate = layoutConfig.texts.open.contains("更新")
            // Open gets the update icon only when the configured open text contains the update
            // word tested above; any other open text is drawn without an icon.
            ButtonInfo(
                text = buildAnnotatedString {
                    append(layoutConfig.texts.open)
                },
                showProgress = false,
                showIcon = isUpdate,
                iconRes = if (isUpdate) layoutConfig.updateIconRes else null
            )
        }

        is ApkState.Failed -> ButtonInfo(
            text = buildAnnotatedString {
                append(layoutConfig.texts.retry)
            },
            showProgress = true,
            showIcon = false
        )

        is ApkState.Initializing -> ButtonInfo(
            text = buildAnnotatedString {
                // DownloadButton handles Initializing earlier with a spinner, so this empty label
                // is not drawn there. The branch is here because the when has no else and must
                // cover every state.
                append("")
            },
            showProgress = false,
            showIcon = false
        )


    }
}

// 按已下载大小与总大小计算百分比，总大小未知时为0
private fun Progress.percentOptimized(): Double {
    // Guarding totalSize > 0 returns 0.0 for an unknown or zero total instead of dividing by zero,
    // and 45 of 100 bytes gives 45.0. There is no clamp, so a downloadSize above totalSize yields
    // more than 100.
    if (totalSize > 0L) {
        return downloadSize.toDouble() / totalSize * 100.0
    }
    return 0.0
}
