package com.ld.acc.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.systembar.ColorSystemBarsSeparateWithIcons

/**
 * 首页标签页是否为当前可见的活动页，首页为每个标签页提供；不在首页中时视为活动页
 */
val LocalIsActiveTab = compositionLocalOf { true }

/**
 * 首页底部导航栏占用的高度，首页为每个标签页提供；不在首页中时为 0
 */
val LocalHomeBottomBarHeigh = compositionLocalOf { 0.dp }

/**
 * 页面脚手架：顶栏、底栏、内容区，并设置系统栏颜色与图标深浅。
 *
 * @param showTopBar 是否显示顶栏；[isShowBottom] 是否显示底栏；[visible] 为 false 时顶栏和底栏都收起
 * @param containerColor 页面背景色，默认主题背景色
 * @param gradientColor 不为空时，页面背景为从该色到背景色的竖直渐变
 * @param statusBarDarkIcons 状态栏是否用深色图标，未传时按 [statusBarColor] 自动判断；[navigationBarDarkIcons] 同理对应导航栏
 * @param contentScale 为 true 时内容延伸到顶部（不留顶部边距）；[bottomContentScale] 同理对应底部
 * @param contentWindowInsets 内容区边距的来源
 * @param showContentPadding 为 false 时内容收到的边距为 0
 * @param statusBarsPadding 为 true 时整个脚手架让出状态栏高度
 * @param isScrollable 内容可滚动时为 true：内容区消费掉脚手架的边距，内部滚动列表不再重复计算系统栏边距
 * @param content 内容，参数为内容区应留的边距
 */
@Composable
fun PageScaffold(
    modifier: Modifier = Modifier,
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    showTopBar: Boolean = true,
    isShowBottom: Boolean = true,
    visible: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color? = null,
    gradientColor: Color? = null,
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Transparent,
    statusBarDarkIcons: Boolean? = null,
    navigationBarDarkIcons: Boolean? = null,
    contentScale: Boolean = false,
    bottomContentScale: Boolean = false,
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    showContentPadding: Boolean = true,
    statusBarsPadding: Boolean = false,
    isScrollable: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    ColorSystemBarsSeparateWithIcons(
        statusBarColor = statusBarColor,
        navigationBarColor = navigationBarColor,
        statusBarDarkIcons = statusBarDarkIcons,
        navigationBarDarkIcons = navigationBarDarkIcons,
    )
    val layoutDirection = LocalLayoutDirection.current
    Scaffold(
        modifier = modifier
            .then(if (statusBarsPadding) Modifier.statusBarsPadding() else Modifier)
            .then(
                if (gradientColor != null) {
                    Modifier.background(Brush.verticalGradient(listOf(gradientColor, containerColor)))
                } else {
                    Modifier
                }
            ),
        topBar = {
            if (topBar != null) {
                AnimatedVisibility(visible = visible && showTopBar) { topBar() }
            }
        },
        bottomBar = {
            if (bottomBar != null) {
                AnimatedVisibility(visible = visible && isShowBottom) { bottomBar() }
            }
        },
        // 渐变背景画在脚手架外层，容器本身透明
        containerColor = if (gradientColor != null) Color.Transparent else containerColor,
        contentColor = contentColor ?: contentColorFor(containerColor),
        contentWindowInsets = contentWindowInsets,
    ) { innerPadding ->
        val padding = when {
            !showContentPadding -> PaddingValues(0.dp)
            contentScale || bottomContentScale -> PaddingValues(
                start = innerPadding.calculateStartPadding(layoutDirection),
                top = if (contentScale) 0.dp else innerPadding.calculateTopPadding(),
                end = innerPadding.calculateEndPadding(layoutDirection),
                bottom = if (bottomContentScale) 0.dp else innerPadding.calculateBottomPadding(),
            )
            else -> innerPadding
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(if (isScrollable) Modifier.consumeWindowInsets(innerPadding) else Modifier)
        ) {
            content(padding)
        }
    }
}

/**
 * 全屏脚手架：内容铺满整个屏幕（不让出系统栏），只在底部放 [bottomBar]；
 * 内容收到的边距只含底栏高度
 */
@Composable
fun FullScreenScaffold(
    modifier: Modifier = Modifier,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        bottomBar = bottomBar,
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = content,
    )
}

