/*
 * Provides top app bars whose title is centred in a 55dp bar. LdTopAppBar fills its navigation,
 * title and action slots from either a built-in icon or caller content. Two back-navigation
 * variants are built on it. The first maps its arguments onto LdTopAppBar and changes only two
 * default colours. The second builds its own bar inside a Box sized to the status bar plus 55dp,
 * so an optional background image can sit behind both; when an image is given, the bar's container
 * turns transparent so the image shows through. The preview functions at the end render plain
 * Material TopAppBar layouts inside the app theme.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.ld.acc.ui.utils.SystemBarUtils
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.ui.theme.NiaTheme

/**
 * 顶部应用栏，标题居中，支持导航图标和操作图标
 * @param title 显示在AppBar中的标题文本
 * @param modifier 应用到TopAppBar的修饰符
 * @param navigationIcon 导航图标的painter
 * @param navigationWidget 自定义导航组件，仅在navigationIcon为空时显示
 * @param navigationIconContentDescription 导航图标的无障碍描述
 * @param onNavigationClick 导航图标点击事件
 * @param actionIcon 操作图标的painter
 * @param actionIconContentDescription 操作图标的无障碍描述
 * @param onActionClick 操作图标点击事件
 * @param actions 自定义操作按钮区域，仅在actionIcon为空时显示
 * @param colors TopAppBar的颜色
 * @param scrollBehavior 滚动行为，控制AppBar在列表滚动时的行为
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LdTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: Painter? = null,
    navigationWidget: (@Composable () -> Unit)? = null,
    navigationIconContentDescription: String? = null,
    onNavigationClick: () -> Unit = {},
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = LDTopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
    centerContent: (@Composable () -> Unit)? = null
) {
    // Each slot is chosen by a null check during composition. centerContent replaces the title
    // text, which is then unused. navigationIcon takes precedence over navigationWidget, and
    // actionIcon over actions, so when both of a pair are supplied only the first is shown.
    CenterAlignedTopAppBar(
        title = {
            // 自定义中间内容限制在栏的固定高度（55dp）内，fillMaxSize 的内容不会撑满整屏
            if (centerContent != null) Box(Modifier.height(55.dp), contentAlignment = Alignment.Center) { centerContent() } else Text(
                text = title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        },
        modifier = modifier.testTag("ldTopAppBar"),
        navigationIcon = {
            if (navigationIcon != null) {
                // Wrapping the icon in IconButton gives it the button's touch target and ripple.
                // onNavigationClick defaults to a no-op, so an icon passed without a handler is
                // drawn but does nothing when tapped.
                IconButton(onClick = onNavigationClick) {
                    Icon(
                        painter = navigationIcon,
                        contentDescription = navigationIconContentDescription
                    )
                }
            } else if (navigationWidget != null) {
                // Caller-owned navigation content gets no button wrapper, so it must handle its
                // own clicks. If neither navigationIcon nor navigationWidget is given, the
                // navigation slot stays empty.
                navigationWidget()
            }
        },
        actions = {
            if (actionIcon != null) {
                // Once actionIcon is non-null, the actions lambda is skipped entirely, even if the
                // caller supplied one.
                IconButton(onClick = onActionClick) {
                    Icon(
                        painter = actionIcon,
                        contentDescription = actionIconContentDescription
                    )
                }
            } else {
                // actions runs in the action slot's RowScope, so it may emit several items laid
                // out in a row. Its default emits nothing, which leaves the slot empty.
                actions()
            }
        },
        expandedHeight = 55.dp,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

/**
 * 带返回按钮的高级TopAppBar
 * @param title 标题文本
 * @param onBackClick 返回按钮点击事件
 * @param modifier 应用到TopAppBar的修饰符
 * @param containerColor TopAppBar容器块的颜色
 * @param navigationIcon 导航图标
 * @param navigationIconTint 导航图标的颜色
 * @param elevation 应用于TopAppBar在有内容滚动到它下面时的阴影
 * @param actionIcon 操作图标
 * @param actionIconContentDescription 操作图标的无障碍描述
 * @param onActionClick 操作图标点击事件
 * @param actions 附加在TopAppBar末尾的操作按钮
 * @param scrollBehavior TopAppBar的滚动行为
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LdTopAppBarWithBackEnhanced(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    navigationIcon: Painter? = null,
    navigationIconTint: Color? = null,
    elevation: Float = 0f,
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {},
    scrollBehavior: androidx.compose.material3.TopAppBarScrollBehavior? = null
) {
    // Forwards everything to LdTopAppBar and uses copy to replace only the container and
    // navigation-icon colours of the defaults. A null navigationIconTint becomes
    // Color.Unspecified. Callers reach this overload by naming onBackClick; the other overload
    // uses onNavigateBack. The back icon's description is fixed to "返回".
    LdTopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        navigationIconContentDescription = "返回",
        onNavigationClick = onBackClick,
        actionIcon = actionIcon,
        actionIconContentDescription = actionIconContentDescription,
        onActionClick = onActionClick,
        actions = actions,
        colors = LDTopAppBarDefaults.topAppBarColors().copy(
            containerColor = containerColor,
            navigationIconContentColor = navigationIconTint ?: Color.Unspecified
        ),
        scrollBehavior = scrollBehavior
    )
}

/**
 * 增强的带返回导航Top App Bar
 * 支持Scroll行为和图片背景
 *
 * @param title 标题文本
 * @param onNavigateBack 返回按钮点击回调
 * @param modifier 修饰符
 * @param containerColor 背景色（可选，不提供则使用主题默认色）
 * @param backgroundImage 背景图片（可选，不提供则使用containerColor）
 * @param titleColor 标题颜色
 * @param alpha 整体透明度
 * @param actionIcon 右侧操作图标
 * @param actionIconContentDescription 右侧图标内容描述
 * @param onActionClick 右侧操作点击回调
 * @param actions 操作按钮列表
 * @param scrollBehavior 滚动行为（例如 exitUntilCollapsedScrollBehavior 或 enterAlwaysScrollBehavior）
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LdTopAppBarWithBackEnhanced(
    title: String,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color? = null,
    backgroundImage: Painter? = null,
    titleColor: Color? = null,
    alpha: Float = 1f,
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null
){
    // The defaults are read once here and act as fallbacks for both the container colour and the
    // content colour below.
    val defaultColors = LDTopAppBarDefaults.topAppBarColors()

    // 确定背景色：提供了就用提供的，没提供用默认的
    val finalContainerColor = containerColor ?: defaultColors.containerColor

    // 确定标题颜色：提供了就用提供的，没提供用默认的
    val finalContentColor = titleColor ?: defaultColors.navigationIconContentColor

    // 获取状态栏高度和计算目标高度
    val context = LocalContext.current
    // density converts the fallback status-bar height below from pixels to dp.
    val density = LocalDensity.current
    // topInset is the top padding of the status-bar insets currently reported for the window; it
    // is 0.dp when no such inset is reported.
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Remembered with the inset, context and density as keys, so the fallback lookup runs again
    // only when one of them changes.
    val realStatusHeightDp = remember(topInset, context, density) {
        // A zero inset falls back to SystemBarUtils, whose result is treated as pixels and
        // converted to dp with the current density.
        if (topInset > 0.dp) topInset else with(density) { SystemBarUtils.getStatusBarHeight(context).toDp() }
    }
    // Example: a 24dp status bar gives 24 + 55 = 79dp, and 0dp gives 55dp; coerceAtLeast keeps the
    // height from dropping below the bar's own 55dp. The result is stored as a plain Float and
    // turned back into dp at each use.
    val targetHeightDp = remember(realStatusHeightDp) {
        ((realStatusHeightDp + 55.dp).coerceAtLeast(55.dp)).value
    }

    // 使用 Box 来叠加背景图片
    Box(
        modifier = modifier
            .height(targetHeightDp.dp)
            .alpha(alpha)
    ) {
        // 背景图层（如果提供了图片）
        backgroundImage?.let { image ->
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(targetHeightDp.dp),
                contentScale = ContentScale.Crop,
                alignment = Alignment.TopCenter
            )
        }

        // Top App Bar（确保内容在背景图之上）
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    color = finalContentColor,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            },
            modifier = Modifier.testTag("ldTopAppBarEnhanced"),
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    // Unlike LdTopAppBar, this back icon is always the built-in auto-mirrored
                    // arrow, which flips in right-to-left layouts. It is tinted with the same
                    // colour as the title.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "返回",
                        tint = finalContentColor
                    )
                }
            },
            actions = {
                // 如果有actionIcon，显示IconButton
                if (actionIcon != null) {
                    IconButton(onClick = onActionClick) {
                        // The action icon is forced to 24dp and tinted with finalContentColor, so
                        // a multicoloured painter renders in one flat colour unless that colour is
                        // Color.Unspecified.
                        Icon(
                            painter = actionIcon,
                            contentDescription = actionIconContentDescription,
                            modifier = Modifier.size(24.dp),
                            tint = finalContentColor
                        )
                    }
                } else {
                    // 否则使用传入的actions lambda
                    actions()
                }
            },
            expandedHeight = 55.dp,
            scrollBehavior = scrollBehavior,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = if (backgroundImage != null) Color.Transparent else finalContainerColor,
                navigationIconContentColor = finalContentColor,
                titleContentColor = finalContentColor,
                actionIconContentColor = finalContentColor
            )
        )
    }
}

// ==============================================================================
// 预览函数
// ==============================================================================

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "基础 TopAppBar")
@Composable
private fun PreviewLdTopAppBar() {
    // NiaTheme supplies the colours and typography. statusBarsPadding keeps the bar below the
    // status bar. The scroll behaviour has no scrolling content attached, so the bar stays in its
    // resting state.
    NiaTheme {
        TopAppBar(
            title = { Text("设置") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        )
    }
}

/**
 * Same bar as the base preview plus one action button whose click handler does nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "完整功能预览")
@Composable
private fun PreviewLdTopAppBarFull() {
    NiaTheme {
        TopAppBar(
            title = { Text("设置") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
            actions = {
                IconButton(onClick = { }) {
                    Icon(Icons.Default.Star, contentDescription = "保存")
                }
            }
        )
    }
}

/**
 * Shows only the title and arrow, with exit-until-collapsed scrolling.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带单个操作图标")
@Composable
private fun PreviewLdTopAppBarWithActionIcon() {
    NiaTheme {
        TopAppBar(
            title = { Text("选择语言") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带操作按钮")
@Composable
private fun PreviewLdTopAppBarWithActions() {
    NiaTheme {
        // The two action buttons are laid out in the actions row in declaration order, star first.
        TopAppBar(
            title = { Text("编辑账户") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(),
            actions = {
                IconButton(onClick = { }) {
                    Icon(Icons.Default.Star, contentDescription = "保存")
                }
                IconButton(onClick = { }) {
                    Icon(Icons.AutoMirrored.Filled.FormatListBulleted, contentDescription = "编辑")
                }
            }
        )
    }
}

/**
 * Here, as in every preview, the navigation arrow is a bare Icon rather than an IconButton, so it
 * receives no clicks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带返回按钮")
@Composable
private fun PreviewLdTopAppBarWithBack() {
    NiaTheme {
        TopAppBar(
            title = { Text("应用程序") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 AnnotatedString 标题")
@Composable
private fun PreviewLdTopAppBarWithAnnotatedString() {
    // Builds a three-part string in which only the middle word carries a red SpanStyle; the outer
    // parts keep the default style.
    val annotatedTitle = buildAnnotatedString {
        append("Hello ")
        withStyle(SpanStyle(color = Color.Red)) {
            append("Annotated")
        }
        append(" Title")
    }
    
    NiaTheme {
        TopAppBar(
            title = { Text(annotatedTitle.text) },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 Composable 标题 - 基础版本")
@Composable
private fun PreviewLdTopAppBarWithComposableTitle() {
    // A short single Text title with exit-until-collapsed scrolling.
    NiaTheme {
        TopAppBar(
            title = { Text("通常功能") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 Composable 标题 - 返回按钮版本")
@Composable
private fun PreviewLdTopAppBarWithBackComposableTitle() {
    // Matches the base preview, with enterAlways scrolling.
    NiaTheme {
        TopAppBar(
            title = { Text("设置") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "带 Composable 标题 - 增强版本")
@Composable
private fun PreviewLdTopAppBarEnhancedComposableTitle() {
    // The same layout again with exit-until-collapsed scrolling. All these previews differ only in
    // their title text, their actions and the scroll behaviour they create.
    NiaTheme {
        TopAppBar(
            title = { Text("复杂标题") },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
            scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        )
    }
}
