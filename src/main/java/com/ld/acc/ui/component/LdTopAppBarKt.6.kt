package com.ld.acc.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.utils.SystemBarUtils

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
    // A plain string goes through LdTopAppBarTitle, which centres it in titleLarge.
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
    // Spans in the AnnotatedString keep their own styles; titleLarge fills in whatever they leave
    // unset.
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
    // fillMaxSize comes before the caller's modifier, so that modifier applies to this wrapping
    // Box, not to the bar. The bar keeps its own test tag.
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .then(modifier)
    ) {
        // All three LdTopAppBar overloads end here, so the "ldTopAppBar" tag is shared by every
        // variant.
        CenterAlignedTopAppBar(
            modifier = Modifier.testTag("ldTopAppBar"),
            title = titleContent,
            navigationIcon = {
                if (navigationIcon != null) {
                    // With no navigationIcon the slot stays empty, and onNavigationClick can never
                    // fire.
                    IconButton(onClick = onNavigationClick) {
                        Icon(
                            painter = navigationIcon,
                            contentDescription = navigationIconContentDescription,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            },
            actions = {
                when (style) {
                    // WITH_CHECK always shows one button and never calls actions(). With no
                    // actionIcon it falls back to the Check vector labelled "确定".
                    LdTopAppBarStyle.WITH_CHECK -> {
                        // 显示确定按钮
                        IconButton(onClick = onActionClick) {
                            if (actionIcon != null) {
                                Icon(
                                    painter = actionIcon,
                                    contentDescription = actionIconContentDescription,
                                    modifier = Modifier.size(24.dp)
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = "确定",
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        }
                    }
                    // SIMPLE and WITH_ACTIONS behave identically: a non-null actionIcon replaces
                    // the actions lambda entirely.
                    LdTopAppBarStyle.WITH_ACTIONS,
                    LdTopAppBarStyle.SIMPLE -> {
                        if (actionIcon != null) {
                            IconButton(onClick = onActionClick) {
                                Icon(
                                    painter = actionIcon,
                                    contentDescription = actionIconContentDescription,
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        } else {
                            // Reached only when actionIcon is null; the default lambda leaves the
                            // slot empty.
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
    // This colour only shows when there is no background image; otherwise the container is made
    // transparent below.
    val containerColor = backgroundColor ?: appBarColors.containerColor
    // One content colour tints the title, the back arrow and the action icon, so they always
    // match.
    val finalContentColor = contentColor ?: appBarColors.navigationIconContentColor
    
    // 获取真实的状态栏高度并转换为dp
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val context = LocalContext.current
    val density = LocalDensity.current
    
    // Insets can read 0.dp, for example before they have been dispatched, so the status bar height
    // then comes from SystemBarUtils in pixels. Keying on all three inputs recomputes it once real
    // insets arrive or the density changes.
    val statusBarHeight = remember(statusBarPadding, context, density) {
        val paddingFromWindowInsets = statusBarPadding
        if (paddingFromWindowInsets <= 0.dp) {
            // 如果WindowInsets返回0，使用像素值转换
            val heightInPx = SystemBarUtils.getStatusBarHeight(context)
            // Pixels become dp through the current density. At 440 dpi the density is 2.75, so 66
            // px gives 24.dp.
            with(density) { heightInPx.toDp() }
        } else {
            paddingFromWindowInsets
        }
    }
    
    // 标准TopAppBar高度
    val standardTopAppBarHeight = 55.dp
    // TopAppBar总高度 = 状态栏高度 + 标准TopAppBar高度，且不低于标准高度
    val topAppBarHeight = remember(statusBarHeight) {
        (statusBarHeight + standardTopAppBarHeight).coerceAtLeast(standardTopAppBarHeight)
    }
    
    // The Box spans status bar plus bar, for example 24.dp + 55.dp = 79.dp. The alpha fades
    // everything inside, including the background image.
    Box(
        modifier = modifier
            .height(topAppBarHeight)
            .alpha(alpha) // 整体透明度
    ) {
        // 可选的背景图片
        if (backgroundImage != null) {
            // The image fills the full Box height, reaching behind the status bar. Crop with
            // TopCenter keeps the top edge and trims any overflow at the bottom.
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
        
        // expandedHeight is the same 55.dp used in the Box height sum, so the bar's content row
        // matches the height computed above.
        CenterAlignedTopAppBar(
            title = title,
            modifier = Modifier.testTag("ldTopAppBarEnhanced"),
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "返回",
                        tint = finalContentColor
                    )
                }
            },
            actions = {
                if (actionIcon != null) {
                    IconButton(onClick = onActionClick) {
                        Icon(
                            painter = actionIcon,
                            contentDescription = actionIconContentDescription,
                            modifier = Modifier.size(24.dp),
                            tint = finalContentColor
                        )
                    }
                } else {
                    // As in LdTopAppBar, a non-null actionIcon replaces the actions lambda.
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
    // Centre alignment only matters when the title is wider than its text, for example when
    // wrapping onto two lines.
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
 * The preview device is 1080 px wide at 440 dpi, a density of 2.75, so about 393 dp wide.
 */
@Composable
private fun LdTopAppBarPreview() {
    AccTheme {
        LdTopAppBar(title = "标题")
    }
}

@Preview(
    name = "带确定按钮顶部导航栏",
    device = "spec:width=1080px,height=2460px,dpi=440",
        showBackground = true,
)
@Composable
private fun LdTopAppBarWithCheckPreview() {
    AccTheme {
        LdTopAppBarWithCheck(title = "设置")
    }
}

@Preview(name = "返回按钮顶部导航栏", device = "spec:width=1080px,height=2460px,dpi=440",
    showBackground = true,
)
@Composable
private fun LdTopAppBarWithBackPreview() {
    AccTheme {
        LdTopAppBarWithBack(title = "详情", onNavigateBack = {})
    }
}

@Preview(name = "带图标功能顶部导航栏", device = "spec:width=1080px,height=2460px,dpi=440",
        showBackground = true
)
@Composable
private fun LdTopAppBarWithIconActionPreview() {
    AccTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // With actionIcon null the actions lambda is used instead, and its default is empty,
            // so no action button appears and the content description is unused.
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

@Preview(
    name = "自定义标题顶部导航栏",
    device = "spec:width=1080px,height=2460px,dpi=440",
    showBackground = true,
)
@Composable
private fun LdTopAppBarWithCustomTitlePreview() {
    AccTheme {
        LdTopAppBarWithBackComposableTitle(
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

@Preview(
    name = "带渐变背景顶部导航栏",
    device = "spec:width=1080px,height=2460px,dpi=440",
    showBackground = true,
)
@Composable
private fun LdTopAppBarWithGradientPreview() {
    AccTheme {
        // A null backgroundColor falls back to the default container colour; alpha 0.9 fades the
        // whole bar, status bar area included.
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
