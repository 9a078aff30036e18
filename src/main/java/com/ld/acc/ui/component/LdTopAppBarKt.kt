/*
 * Provides the app's Material 3 center-aligned top bars. Several LdTopAppBar and
 * LdTopAppBarWithBack overloads accept a title as a String, an AnnotatedString, a string resource
 * or a composable lambda, and pass their icons, callbacks, colors and scroll behavior down to a
 * few overloads that call CenterAlignedTopAppBar. The plain bars show a navigation IconButton only
 * when the icon is non-null. Every bar shows a single action IconButton in place of the actions
 * slot when an action icon is given. The Enhanced variants wrap the bar in a Box whose height is
 * the status bar plus 55.dp, so an optional cropped background image and an alpha cover both
 * areas. LdTopAppBarStyle, LdIconButtonDefaults and Dimen supply the style switch, the icon size
 * and the zero padding used by these composables.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.annotation.StringRes
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.size
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.ld.acc.ui.utils.SystemBarUtils
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import com.ld.acc.ui.theme.NiaTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

/**
 * 带返回按钮的应用栏
 *
 * @param title 应用栏标题
 * @param onNavigateBack 返回按钮点击回调
 * @param modifier Modifier for styling
 * @param actionIcon 右侧操作图标
 * @param actionDescription 右侧操作图标描述
 * @param actionClick 右侧操作点击回调
 * @param actions Composable for the actions section on the right
 * @param colors TopAppBarColors to be applied
 * @param scrollBehavior TopAppBarScrollBehavior
 */
@Composable
fun LdTopAppBarWithBack(
    title: String,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    actionIcon: Painter? = null,
    actionDescription: String? = null,
    actionClick: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit)? = {},
    colors: TopAppBarColors = LDTopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // The back icon and its "返回" description are fixed here, so callers cannot replace them. A
    // null actions argument becomes an empty slot, so the callee always receives a non-null
    // lambda.
    LdTopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = painterResource(R.drawable.ic_back),
        navigationIconContentDescription = "返回",
        onNavigationClick = onNavigateBack,
        actionIcon = actionIcon,
        actionIconContentDescription = actionDescription,
        onActionClick = actionClick,
        actions = actions ?: {},
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

// Top bar with a back button; delegates to LdTopAppBar.
@Composable
fun LdTopAppBarWithBack(
    title: AnnotatedString,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable() RowScope.() -> Unit = {},
    colors: TopAppBarColors = LDTopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // Both the navigation icon and its description are fixed here. The named colors argument
    // limits the call to the AnnotatedString overload that accepts colors.
    LdTopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = painterResource(R.drawable.ic_back),
        navigationIconContentDescription = "返回",
        onNavigationClick = onNavigateBack,
        actionIcon = actionIcon,
        actionIconContentDescription = actionIconContentDescription,
        onActionClick = onActionClick,
        actions = actions,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

/**
 * Renders an AnnotatedString title on one centred line with titleMedium, and cuts it off with an
 * ellipsis when it overflows. The bar is tagged "ldTopAppBar" for tests, and its expanded height
 * is 55.dp.
 */
@Composable
fun LdTopAppBar(
    title: AnnotatedString,
    modifier: Modifier = Modifier,
    navigationIcon: Painter? = null,
    navigationIconContentDescription: String? = null,
    onNavigationClick: () -> Unit = {},
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = LDTopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // testTag is chained after the caller's modifier, so the tag is always present even when the
    // caller supplies a modifier of its own.
    CenterAlignedTopAppBar(
        modifier = modifier.testTag("ldTopAppBar"),
        title = {
            Text(
                text = title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            if (navigationIcon != null) {
                // With a null navigationIcon the slot composes nothing, so onNavigationClick is
                // never reachable.
                IconButton(onClick = onNavigationClick) {
                    // No size modifier is set here, so this icon keeps the Icon default size
                    // instead of LdIconButtonDefaults.IconSize.
                    Icon(painter = navigationIcon, contentDescription = navigationIconContentDescription)
                }
            }
        },
        actions = {
            // A single action icon replaces the custom actions slot.
            actionIcon?.let {
                IconButton(onClick = onActionClick) {
                    Icon(painter = it, contentDescription = actionIconContentDescription)
                }
            } ?: run {
                // IconButton returns Unit, which is non-null, so the let branch never falls
                // through. run executes only when actionIcon itself is null.
                actions()
            }
        },
        colors = colors,
        scrollBehavior = scrollBehavior,
        expandedHeight = 55.dp
    )
}

// Resource-title overload: resolves the string and delegates to the String-title variant.
@Composable
fun LdTopAppBarWithBack(
    @StringRes title: Int,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    trailingIcon: Painter? = null,
    trailingIconDescription: String? = null,
    onTrailingClick: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {},
    colors: TopAppBarColors = LDTopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // Arguments are passed by position into the String-title LdTopAppBarWithBack: trailingIcon
    // becomes actionIcon, trailingIconDescription becomes actionDescription, and onTrailingClick
    // becomes actionClick. Reordering either signature would silently shift these values.
    LdTopAppBarWithBack(
        stringResource(id = title),
        onNavigateBack,
        modifier,
        trailingIcon,
        trailingIconDescription,
        onTrailingClick,
        actions,
        colors,
        scrollBehavior,
    )
}

/**
 * Takes its labels from the leading/trailing naming and maps them onto the navigation and action
 * parameters. The resource is resolved with stringResource during composition, so the title
 * follows the current locale and configuration.
 */
@Composable
fun LdTopAppBar(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    leadingIconDescription: String? = null,
    onLeadingClick: () -> Unit = {},
    trailingIcon: Painter? = null,
    trailingIconDescription: String? = null,
    onTrailingClick: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {},
    colors: TopAppBarColors = LDTopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // leadingIcon maps to the navigation slot and trailingIcon maps to the action slot. A non-null
    // trailingIcon still hides the actions slot.
    LdTopAppBar(
        title = stringResource(id = title),
        modifier = modifier,
        navigationIcon = leadingIcon,
        navigationIconContentDescription = leadingIconDescription,
        onNavigationClick = onLeadingClick,
        actionIcon = trailingIcon,
        actionIconContentDescription = trailingIconDescription,
        onActionClick = onTrailingClick,
        actions = actions,
        colors = colors,
        scrollBehavior = scrollBehavior,
    )
}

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
    // navigationIcon is never null here, so the navigationWidget branch in the callee can't be
    // reached. Passing null only makes that explicit.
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
    // The title lambda is handed over unchanged, so the caller controls its style, line count and
    // overflow. This differs from the AnnotatedString overload above, which fixes these values.
    CenterAlignedTopAppBar(
        title = title,
        modifier = modifier.testTag("ldTopAppBar"),
        navigationIcon = {
            if (navigationIcon != null) {
                IconButton(onClick = onNavigationClick) {
                    // Both branches below share this modifier, so every navigation icon in this
                    // overload is drawn at LdIconButtonDefaults.IconSize (24.dp).
                    val iconModifier = Modifier.size(LdIconButtonDefaults.IconSize)
                    // The two branches differ only in contentDescription. A null description
                    // leaves the icon without an accessibility label.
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
                // The widget is composed directly, not inside an IconButton. It must handle its
                // own clicks, and onNavigationClick is not attached to it.
                navigationWidget()
            }
        },
        actions = {
            if (actionIcon != null) {
                // Icon and description follow the same rule as the navigation slot. The actions
                // slot below is skipped whenever actionIcon is non-null.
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
                // Runs only when no actionIcon is supplied. An empty default lambda leaves the
                // right side blank.
                actions()
            }
        },
        expandedHeight = 55.dp,
        colors = colors,
        scrollBehavior = behavior
    )
}

/**
 * Draws a back bar that also covers the status bar area. A Box is sized to the status bar plus
 * 55.dp, an optional background image fills it, and a bar is laid on top with a transparent
 * container when an image is present.
 */
@Composable
fun LdTopAppBarWithBackEnhanced(
    title: AnnotatedString,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color? = null,
    backgroundPainter: Painter? = null,
    navigationIconColor: Color? = null,
    alpha: Float = 1f,
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // These defaults fill in only the colors the caller leaves null.
    val defaultColors = LDTopAppBarDefaults.topAppBarColors()
    val finalContainerColor = containerColor ?: defaultColors.containerColor
    // One colour drives the title, the navigation icon and the action icon. For example, passing
    // navigationIconColor = Color.White turns all three white.
    val finalContentColor = navigationIconColor ?: defaultColors.navigationIconContentColor
    val defaultHeight = 55.dp

    // 计算实际带安全区域的高度
    val context: Context = LocalContext.current
    val density = LocalDensity.current
    // Reads the status bar inset as top padding. It can be 0.dp when insets are not yet dispatched
    // or the bar is hidden.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // 如果无法获取到状态栏内边距，手动计算
    val actualTopPadding = remember(topPadding, context, density) {
        // In that case the height comes from SystemBarUtils in pixels and is converted to dp with
        // the current density. Keying remember on context and density makes the value recompute
        // when either changes.
        if (topPadding <= 0.dp) {
            with(density) {
                SystemBarUtils.getStatusBarHeight(context).toDp()
            }
        } else {
            topPadding
        }
    }

    // 计算最终的TopAppBar高度
    val finalHeight = remember(actualTopPadding) {
        (defaultHeight + actualTopPadding).coerceAtLeast(defaultHeight)
    }

    // The caller's modifier comes first, then height and alpha, so alpha fades the image and the
    // bar together. finalHeight is 55.dp plus the top padding, for example 24.dp + 55.dp = 79.dp.
    // coerceAtLeast keeps it at 55.dp or more when the fallback also yields 0.
    Box(
        modifier = modifier
            .height(finalHeight)
            .alpha(alpha),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景图片 - 使用计算后的高度
        backgroundPainter?.let { painter ->
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(finalHeight),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
        }

        // Colors come from TopAppBarDefaults rather than LDTopAppBarDefaults, and only the four
        // set fields follow the resolved colors. With a background image the container is
        // transparent so the image shows through.
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = title,
                    color = finalContentColor,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            modifier = Modifier.testTag("ldTopAppBarEnhanced"),
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    // The back icon is drawn by LdTopAppBarWithBackEnhancedBackIcon, which is
                    // given the resolved content colour. The click is handled by the surrounding
                    // IconButton.
                    LdTopAppBarWithBackEnhancedBackIcon(
                        finalContentColor = finalContentColor
                    )
                }
            },
            actions = {
                if (actionIcon != null) {
                    IconButton(onClick = onActionClick) {
                        // The action icon, its description and the content colour go to
                        // LdTopAppBarWithBackEnhancedActionIcon. Clicks go to onActionClick
                        // through the IconButton.
                        LdTopAppBarWithBackEnhancedActionIcon(
                            actionIcon = actionIcon,
                            actionIconContentDescription = actionIconContentDescription,
                            finalContentColor = finalContentColor
                        )
                    }
                } else {
                    // This is the fallback when actionIcon is null, as in the other bars.
                    actions()
                }
            },
            expandedHeight = defaultHeight,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = if (backgroundPainter != null) Color.Transparent else finalContainerColor,
                navigationIconContentColor = finalContentColor,
                titleContentColor = finalContentColor,
                actionIconContentColor = finalContentColor
            ),
            scrollBehavior = scrollBehavior,
        )
    }
}

/**
 * Wraps the String title in LdTopAppBarTitle, which is centred and uses titleLarge by default. It
 * then forwards everything to the titleContent overload, so the style switch applies.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LdTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    style: LdTopAppBarStyle = LdTopAppBarStyle.SIMPLE,
    navigationIcon: Painter? = null,
    navigationIconContentDescription: String? = null,
    onNavigationClick: () -> Unit = {},
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // No colors parameter exists on this path, so the bar always uses
    // LDTopAppBarDefaults.topAppBarColors() from the titleContent overload.
    LdTopAppBar(
        titleContent = { LdTopAppBarTitle(text = title) },
        modifier = modifier,
        style = style,
        navigationIcon = navigationIcon,
        navigationIconContentDescription = navigationIconContentDescription,
        onNavigationClick = onNavigationClick,
        actionIcon = actionIcon,
        actionIconContentDescription = actionIconContentDescription,
        onActionClick = onActionClick,
        actions = actions,
        scrollBehavior = scrollBehavior
    )
}

/**
 * 标准顶部导航栏（AnnotatedString标题）
 * 
 * 使用示例：
 * ```kotlin
 * LdTopAppBar(
 *     title = buildAnnotatedString {
 *         withStyle(SpanStyle(color = Color.Blue)) {
 *             append("蓝色标题")
 *         }
 *     },
 *     navigationIcon = backIcon,
 *     onNavigationClick = { /* 处理返回 */ }
 * )
 * ```
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LdTopAppBar(
    title: AnnotatedString,
    modifier: Modifier = Modifier,
    style: LdTopAppBarStyle = LdTopAppBarStyle.SIMPLE,
    navigationIcon: Painter? = null,
    navigationIconContentDescription: String? = null,
    onNavigationClick: () -> Unit = {},
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // This title uses titleLarge with no maxLines or overflow, so a long AnnotatedString can wrap.
    // The overload that takes colors instead forces one line with an ellipsis.
    LdTopAppBar(
        titleContent = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge
            )
        },
        modifier = modifier,
        style = style,
        navigationIcon = navigationIcon,
        navigationIconContentDescription = navigationIconContentDescription,
        onNavigationClick = onNavigationClick,
        actionIcon = actionIcon,
        actionIconContentDescription = actionIconContentDescription,
        onActionClick = onActionClick,
        actions = actions,
        scrollBehavior = scrollBehavior
    )
}

/**
 * 通用顶部导航栏实现（Composable标题）
 * 
 * 使用示例：
 * ```kotlin
 * LdTopAppBar(
 *     titleContent = { Text("自定义标题") },
 *     navigationIcon = backIcon,
 *     onNavigationClick = { /* 处理返回 */ }
 * )
 * ```
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LdTopAppBar(
    titleContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    style: LdTopAppBarStyle = LdTopAppBarStyle.SIMPLE,
    navigationIcon: Painter? = null,
    navigationIconContentDescription: String? = null,
    onNavigationClick: () -> Unit = {},
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // fillMaxWidth comes before the caller's modifier, so that modifier applies to this wrapping
    // Box, not to the bar. The bar keeps its own test tag.
    Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .then(modifier)
    ) {
        // No expandedHeight is passed, so this bar uses the library default height rather than
        // 55.dp. Its colors are always LDTopAppBarDefaults.topAppBarColors().
        CenterAlignedTopAppBar(
            modifier = Modifier.testTag("ldTopAppBar"),
            title = titleContent,
            navigationIcon = {
                if (navigationIcon != null) {
                    // Shown only when navigationIcon is non-null, and sized to
                    // LdIconButtonDefaults.IconSize.
                    IconButton(onClick = onNavigationClick) {
                        Icon(
                            painter = navigationIcon,
                            contentDescription = navigationIconContentDescription,
                            modifier = Modifier.size(LdIconButtonDefaults.IconSize)
                        )
                    }
                }
            },
            actions = {
                when (style) {
                    // A confirm button is always shown, even without an actionIcon, and the
                    // actions slot is ignored. Without an icon it falls back to the Check vector
                    // with the description "确定"; onActionClick is the handler in both cases.
                    LdTopAppBarStyle.WITH_CHECK -> {
                        // 显示确定按钮
                        IconButton(onClick = onActionClick) {
                            // A supplied actionIcon replaces the Check vector, but the button and
                            // its callback stay the same.
                            if (actionIcon != null) {
                                Icon(
                                    painter = actionIcon,
                                    contentDescription = actionIconContentDescription,
                                    modifier = Modifier.size(LdIconButtonDefaults.IconSize)
                                )
                            } else {
                                // This fallback ignores actionIconContentDescription and always
                                // uses "确定".
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = "确定",
                                    modifier = Modifier.size(LdIconButtonDefaults.IconSize)
                                )
                            }
                        }
                    }
                    // WITH_ACTIONS and SIMPLE share this branch, so they render the same: a single
                    // action icon if one is given, otherwise the actions slot.
                    LdTopAppBarStyle.WITH_ACTIONS,
                    LdTopAppBarStyle.SIMPLE -> {
                        // Same rule as the other bars: a non-null actionIcon replaces the actions
                        // slot.
                        if (actionIcon != null) {
                            IconButton(onClick = onActionClick) {
                                Icon(
                                    painter = actionIcon,
                                    contentDescription = actionIconContentDescription,
                                    modifier = Modifier.size(LdIconButtonDefaults.IconSize)
                                )
                            }
                        } else {
                            // The custom actions run only for the SIMPLE and WITH_ACTIONS styles
                            // when no actionIcon is set.
                            actions()
                        }
                    }
                }
            },
            scrollBehavior = scrollBehavior,
            colors = LDTopAppBarDefaults.topAppBarColors()
        )
    }
}

/**
 * 带返回按钮和自定义标题的顶部导航栏
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LdTopAppBarWithBackEnhanced(
    title: @Composable () -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    backgroundImage: Painter? = null,
    contentColor: Color? = null,
    alpha: Float = 1.0f,
    actionIcon: Painter? = null,
    actionIconContentDescription: String? = null,
    onActionClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    // 获取默认值
    val appBarColors = LDTopAppBarDefaults.topAppBarColors()
    // A null backgroundColor falls back to the default container colour. That colour is used only
    // when no backgroundImage is given.
    val containerColor = backgroundColor ?: appBarColors.containerColor
    // The navigation icon colour from the defaults is also used as the title and action colour
    // when contentColor is null.
    val finalContentColor = contentColor ?: appBarColors.navigationIconContentColor
    
    // 获取真实的状态栏高度并转换为dp
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val context = LocalContext.current
    val density = LocalDensity.current
    
    // Same fallback as the AnnotatedString Enhanced bar: the inset is used when it is positive,
    // otherwise the SystemBarUtils pixel height is converted to dp.
    val statusBarHeight = remember(statusBarPadding, context, density) {
        if (statusBarPadding <= 0.dp) {
            // 如果WindowInsets返回0，使用像素值转换
            val heightInPx = SystemBarUtils.getStatusBarHeight(context)
            // toDp uses the current Density. For example, 63 px at density 2.625 gives 24.dp.
            with(density) { heightInPx.toDp() }
        } else {
            statusBarPadding
        }
    }
    
    // 标准TopAppBar高度
    val standardTopAppBarHeight = 55.dp
    // TopAppBar总高度 = 状态栏高度 + 标准TopAppBar高度，且不低于标准高度
    val topAppBarHeight = remember(statusBarHeight) {
        (statusBarHeight + standardTopAppBarHeight).coerceAtLeast(standardTopAppBarHeight)
    }
    
    // The caller's modifier is applied first, then the computed height. For example, a 24.dp
    // status bar gives 79.dp, and the height never drops below 55.dp.
    Box(
        modifier = modifier
            .height(topAppBarHeight)
            .alpha(alpha) // 整体透明度
    ) {
        // 可选的背景图片
        if (backgroundImage != null) {
            // The image fills the full Box height, status bar area included, and Crop keeps its
            // aspect ratio by cutting off whatever overflows.
            Image(
                painter = backgroundImage,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topAppBarHeight),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
        }
        
        // The title lambda is passed through unchanged, so finalContentColor reaches it only
        // through the titleContentColor in colors, unless the lambda sets its own colour.
        CenterAlignedTopAppBar(
            title = title,
            modifier = Modifier.testTag("ldTopAppBarEnhanced"),
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    // AutoMirrored makes the arrow flip in right-to-left layouts. No size modifier
                    // is set, unlike the action icon below.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "返回",
                        tint = finalContentColor
                    )
                }
            },
            actions = {
                if (actionIcon != null) {
                    // The action icon is sized to IconSize and tinted with the resolved content
                    // colour, so it matches the back arrow.
                    IconButton(onClick = onActionClick) {
                        Icon(
                            painter = actionIcon,
                            contentDescription = actionIconContentDescription,
                            modifier = Modifier.size(LdIconButtonDefaults.IconSize),
                            tint = finalContentColor
                        )
                    }
                } else {
                    // Shown only when actionIcon is null; its contents pick up
                    // actionIconContentColor from colors.
                    actions()
                }
            },
            expandedHeight = standardTopAppBarHeight,
            // 背景图片已经显示，所以TopAppBar背景完全透明
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = if (backgroundImage != null) Color.Transparent else containerColor,
                navigationIconContentColor = finalContentColor,
                titleContentColor = finalContentColor,
                actionIconContentColor = finalContentColor
            ),
            scrollBehavior = scrollBehavior
        )
    }
}

/**
 * LdTopAppBarTitle 顶部导航栏标题组件
 * @param text 标题文本
 * @param modifier 可选的 Modifier，用于应用额外的修饰符
 * @param style 可选的 TextStyle，用于应用额外的文本样式
 */
@Composable
fun LdTopAppBarTitle(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.titleLarge
) {
    // Dimen.None adds zero horizontal padding. Without maxLines, long text wraps onto more lines
    // instead of being cut off.
    Text(
        text = text,
        modifier = modifier
                .padding(
                        horizontal = Dimen.None
                ),
        style = style,
        textAlign = TextAlign.Center
    )
}

// 预览函数
@Preview(
    name = "简单顶部导航栏",
    device = "spec:width=1080px,height=2460px,dpi=440",
        showBackground = true,
)
/**
 * The device spec is 1080 px wide at 440 dpi, which is about 393 dp (1080 / 2.75). The same spec
 * is reused by every preview below.
 */
@Composable
private fun LdTopAppBarPreview() {
    // Wrapping the preview in the app theme gives MaterialTheme the typography and colours the bar
    // reads.
    NiaTheme {
        // Uses the String-title overload with the default SIMPLE style and no icons, so only the
        // title appears.
        LdTopAppBar(title = "标题")
    }
}

/**
 * Shows the WITH_CHECK style on the same device spec.
 */
@Preview(
    name = "带确定按钮顶部导航栏",
    device = "spec:width=1080px,height=2460px,dpi=440",
        showBackground = true,
)
/**
 * No actionIcon is passed here, so the default Check vector appears on the right.
 */
@Composable
private fun LdTopAppBarWithCheckPreview() {
    NiaTheme {
        // onActionClick keeps its empty default, so tapping the check does nothing in the preview.
        LdTopAppBar(title = "设置", style = LdTopAppBarStyle.WITH_CHECK)
    }
}

/**
 * Shows the String-title back bar.
 */
@Preview(name = "返回按钮顶部导航栏", device = "spec:width=1080px,height=2460px,dpi=440",
    showBackground = true,
)
/**
 * The back icon comes from R.drawable.ic_back through the String-title LdTopAppBarWithBack.
 */
@Composable
private fun LdTopAppBarWithBackPreview() {
    // The theme wrapper is required because the bar reads MaterialTheme typography.
    NiaTheme {
        // With no actions given, the null-to-empty mapping in the callee leaves the right side
        // blank.
        LdTopAppBarWithBack(title = "详情", onNavigateBack = {})
    }
}

/**
 * Shows a bar inside a full-size Surface, with both icons null.
 */
@Preview(name = "带图标功能顶部导航栏", device = "spec:width=1080px,height=2460px,dpi=440",
        showBackground = true
)
/**
 * Both icon slots stay empty here, so neither click callback is reachable.
 */
@Composable
private fun LdTopAppBarWithIconActionPreview() {
    // The Surface supplies a background for the whole preview area.
    NiaTheme {
        // fillMaxSize makes the Surface fill the preview device.
        Surface(modifier = Modifier.fillMaxSize()) {
            // With actionIcon null and the style SIMPLE, the actions slot runs, and it is empty by
            // default. The description "功能操作" is therefore never used.
            LdTopAppBar(
                title = "功能管理",
                navigationIcon = null,
                onNavigationClick = {},
                actionIcon = null, // 在实际使用时传入真实图标
                actionIconContentDescription = "功能操作",
        onActionClick = {}
            )
        }
    }
}

/**
 * Shows the composable-title back bar.
 */
@Preview(
    name = "自定义标题顶部导航栏",
    device = "spec:width=1080px,height=2460px,dpi=440",
    showBackground = true,
)
/**
 * The title lambda sets its own colour and weight, so these override the bar's title colour.
 */
@Composable
private fun LdTopAppBarWithCustomTitlePreview() {
    // The theme supplies colorScheme.primary, which the title text reads.
    NiaTheme {
        // A lambda title selects the LdTopAppBarWithBack overload that forwards to the
        // composable-title LdTopAppBar.
        LdTopAppBarWithBack(
            title = { 
                Text(
                    text = "L", 
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                ) 
            },
            onNavigateBack = {},
            actionIcon = null
        )
    }
}

/**
 * Shows the Enhanced bar with alpha 0.9.
 */
@Preview(
    name = "带渐变背景顶部导航栏",
    device = "spec:width=1080px,height=2460px,dpi=440",
    showBackground = true,
)
/**
 * No background image is given, so the container uses the default colour rather than
 * Color.Transparent.
 */
@Composable
private fun LdTopAppBarWithGradientPreview() {
    // The theme also supplies the defaults read by LDTopAppBarDefaults.topAppBarColors().
    NiaTheme {
        // backgroundColor null falls back to the default container colour. alpha 0.9f draws the
        // whole Box, bar included, at 90% opacity.
        LdTopAppBarWithBackEnhanced(
            title = {
                Text(
                    text = "渐变标题", 
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            },
            onNavigateBack = {},
            backgroundColor = null,
            alpha = 0.9f,
            actionIcon = null
        )
    }
}

/**
 * 标题取字符串资源的返回栏
 */
@Composable
fun TopAppBarOnBack(
    @StringRes titleRes: Int,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // An Int argument selects the @StringRes LdTopAppBarWithBack, which resolves the resource and
    // adds the back icon.
    LdTopAppBarWithBack(titleRes, onBackClick, modifier)
}

/**
 * 只有返回按钮、没有标题的顶栏
 */
@Composable
fun PageTopBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A String title selects the String-title back bar, which supplies the back drawable and its
    // "返回" description.
    LdTopAppBarWithBack(title = "", onNavigateBack = onBackClick, modifier = modifier)
}

/**
 * 顶部导航栏的样式：[WITH_CHECK] 在右侧固定显示一个确定按钮
 */
enum class LdTopAppBarStyle {
    /**
     * The default style for the overloads that take a style, which are the String, AnnotatedString
     * and titleContent LdTopAppBar.
     */
    SIMPLE,
    /**
     * Always shows a confirm button on the right and ignores the actions slot.
     */
    WITH_CHECK,
    /**
     * Handled exactly like SIMPLE by the titleContent overload.
     */
    WITH_ACTIONS,
}

/**
 * 顶部导航栏图标按钮的默认值
 */
internal object LdIconButtonDefaults {
    /**
     * Used by the icons that set a size modifier. The icons in the AnnotatedString bar that takes
     * colors, and the Enhanced back arrow, set no size.
     */
    val IconSize = 24.dp
}

/**
 * 界面的标准间距
 */
internal object Dimen {
    /**
     * Used as the horizontal padding of LdTopAppBarTitle, so that title adds no padding of its
     * own.
     */
    val None = 0.dp
}
