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
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // The tag is added after the caller's modifier, so every instance carries the same
    // "ldTopAppBar" tag for UI tests. The fixed 55.dp expandedHeight replaces the Material default
    // height, whatever the caller passes.
    CenterAlignedTopAppBar(
        title = {
            Text(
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
                // A non-null navigationIcon takes precedence, and navigationWidget is then
                // ignored. If both are null, the navigation slot stays empty.
                IconButton(onClick = onNavigationClick) {
                    Icon(
                        painter = navigationIcon,
                        contentDescription = navigationIconContentDescription
                    )
                }
            } else if (navigationWidget != null) {
                // The widget supplies its own click handling; onNavigationClick is not wired to
                // it.
                navigationWidget()
            }
        },
        actions = {
            if (actionIcon != null) {
                // A non-null actionIcon replaces the whole actions lambda, so only one of the two
                // ever shows.
                IconButton(onClick = onActionClick) {
                    Icon(
                        painter = actionIcon,
                        contentDescription = actionIconContentDescription
                    )
                }
            } else {
                // The default actions lambda is empty, so with no actionIcon and no actions the
                // trailing slot renders nothing.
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
    // The back button appears only when navigationIcon is non-null, because no navigationWidget is
    // passed. Its accessibility label is always the fixed "返回" text.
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
        scrollBehavior = scrollBehavior
    )
}
