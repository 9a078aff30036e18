package com.ld.acc.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.utils.SystemBarUtils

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
    // These defaults are used only as fallbacks. The title falls back to
    // navigationIconContentColor rather than a title color, so the title, back arrow and action
    // icon all share one content color.
    val defaultColors = LDTopAppBarDefaults.topAppBarColors()

    // 确定背景色：提供了就用提供的，没提供用默认的
    val finalContainerColor = containerColor ?: defaultColors.containerColor

    // 确定标题颜色：提供了就用提供的，没提供用默认的
    val finalContentColor = titleColor ?: defaultColors.navigationIconContentColor

    // 获取状态栏高度和计算目标高度
    val context = LocalContext.current
    val density = LocalDensity.current
    // This is re-read on every composition, which lets the remember below react to inset changes.
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // The status bar inset can read as zero, for example when insets have not been dispatched yet.
    // In that case the height from SystemBarUtils is treated as pixels and converted with the
    // current density. It is keyed on topInset, so it is recomputed once a real inset arrives.
    val realStatusHeightDp = remember(topInset, context, density) {
        if (topInset > 0.dp) topInset else density.toDp(SystemBarUtils.getStatusBarHeight(context))
    }
    // The Box spans the status bar plus the 55dp bar, matching expandedHeight below. For example,
    // 24dp + 55dp = 79dp. The floor of 55dp only matters if the computed inset is zero.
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
                    // The tint is the same resolved color as the title, so a custom titleColor
                    // also recolors this arrow.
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
                    // A non-null actionIcon replaces the actions lambda entirely; the two are
                    // never shown together.
                    IconButton(onClick = onActionClick) {
                        // The fixed 24dp size keeps a painter of any intrinsic size at standard
                        // icon size.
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
