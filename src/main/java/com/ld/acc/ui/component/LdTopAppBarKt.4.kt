package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

/**
 * 带返回按钮的标题栏变体。
 *
 * 在标准 [LdTopAppBar] 基础上，固定使用返回箭头图标和"返回"文案作为导航按钮，
 * 适用于需要返回上一页的子页面。
 *
 * @param title 标题内容，通常为 [Text] Composable。
 * @param onNavigateBack 返回按钮点击回调。
 * @param modifier 应用于 TopAppBar 根节点的 [Modifier]。
 * @param actionIcon 右侧操作按钮图标 [Painter]。
 * @param actionIconContentDescription [actionIcon] 对应的无障碍内容描述。
 * @param onActionClick 右侧操作按钮点击回调。
 * @param actions 自定义右侧操作区内容槽，未设置 [actionIcon] 时生效。
 * @param colors 标题栏颜色配置，默认使用 [LDTopAppBarDefaults.topAppBarColors]。
 * @param behavior 滚动行为，用于实现滚动时折叠/展开效果，传 `null` 则固定不动。
 */
@Composable
fun LdTopAppBarWithBack(
    title: @Composable () -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = LDTopAppBarDefaults.topAppBarColors(),
    behavior: TopAppBarScrollBehavior? = null
) {
    // The back icon is never null, so it always wins over navigationWidget in LdTopAppBar. Passing
    // null here keeps the navigation slot to this single back button, with the fixed "返回"
    // description.
    LdTopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = painterResource(R.drawable.ic_back),
        navigationWidget = null,
        navigationIconContentDescription = "返回",
        onNavigationClick = onNavigateBack,
        actionIcon = actionIcon,
        actionIconContentDescription = actionIconContentDescription,
        onActionClick = onActionClick,
        actions = actions,
        colors = colors,
        behavior = behavior
    )
}

/**
 * 项目级通用顶部标题栏。
 *
 * 基于 Material 3 的 [CenterAlignedTopAppBar] 封装，标题始终居中显示。
 * 支持：
 *  - 自定义导航图标（[navigationIcon]）与导航操作（[onNavigationClick]），或自定义导航内容（[navigationWidget]）
 *  - 单个操作按钮（[actionIcon]）或自定义操作内容槽（[actions]）
 *  - 滚动联动行为（[behavior]）
 *
 * @param title 标题内容，通常为 [Text] Composable。
 * @param modifier 应用于 TopAppBar 根节点的 [Modifier]。
 * @param navigationIcon 左侧导航按钮图标 [Painter]，传 `null` 时不显示。
 * @param navigationWidget 自定义左侧导航内容，未设置 [navigationIcon] 时生效。
 * @param navigationIconContentDescription [navigationIcon] 对应的无障碍内容描述，建议填写（如"返回"）。
 * @param onNavigationClick 导航按钮点击回调，默认空实现。
 * @param actionIcon 右侧操作按钮图标 [Painter]。
 * @param actionIconContentDescription [actionIcon] 对应的无障碍内容描述。
 * @param onActionClick 右侧操作按钮点击回调。
 * @param actions 自定义右侧操作区内容槽，未设置 [actionIcon] 时生效。
 * @param colors 标题栏颜色配置，默认使用 [LDTopAppBarDefaults.topAppBarColors]。
 * @param behavior 滚动行为，用于实现滚动时折叠/展开效果，传 `null` 则固定不动。
 */
@Composable
fun LdTopAppBar(
    title: @Composable () -> Unit,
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
    behavior: TopAppBarScrollBehavior? = null
) {
    // The "ldTopAppBar" test tag is added after the caller's modifier, so every bar carries it.
    // The expanded height is fixed at 55.dp whatever the caller passes.
    CenterAlignedTopAppBar(
        title = title,
        modifier = modifier.testTag("ldTopAppBar"),
        navigationIcon = {
            if (navigationIcon != null) {
                // navigationIcon takes precedence: when it is set, navigationWidget is ignored.
                // When both are null, the navigation slot stays empty.
                IconButton(onClick = onNavigationClick) {
                    // Both icons use LdIconButtonDefaults.IconSize, so the navigation and action
                    // icons stay the same size.
                    val iconModifier = Modifier.size(LdIconButtonDefaults.IconSize)
                    // A null description leaves the icon without a content description, so
                    // accessibility services have no label to announce for it.
                    if (navigationIconContentDescription == null) {
                        Icon(
                            painter = navigationIcon,
                            contentDescription = null,
                            modifier = iconModifier
                        )
                    } else {
                        Icon(
                            painter = navigationIcon,
                            contentDescription = navigationIconContentDescription,
                            modifier = iconModifier
                        )
                    }
                }
            } else if (navigationWidget != null) {
                // This runs only when navigationIcon is null.
                navigationWidget()
            }
        },
        actions = {
            if (actionIcon != null) {
                // A non-null actionIcon replaces the actions slot entirely, so anything passed in
                // actions is not shown.
                IconButton(onClick = onActionClick) {
                    val iconModifier = Modifier.size(LdIconButtonDefaults.IconSize)
                    if (actionIconContentDescription == null) {
                        Icon(
                            painter = actionIcon,
                            contentDescription = null,
                            modifier = iconModifier
                        )
                    } else {
                        Icon(
                            painter = actionIcon,
                            contentDescription = actionIconContentDescription,
                            modifier = iconModifier
                        )
                    }
                }
            } else {
                // With the default empty actions lambda, the right side stays empty.
                actions()
            }
        },
        expandedHeight = 55.dp,
        colors = colors,
        scrollBehavior = behavior
    )
}
