package com.ld.acc.ui.component

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.CenterAlignedTopAppBar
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.utils.SystemBarUtils

/**
 * A centered top bar with a back button, sized to include the status bar area.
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
    val defaultColors = LDTopAppBarDefaults.topAppBarColors()
    val finalContainerColor = containerColor ?: defaultColors.containerColor
    // This one color (navigationIconColor, or the default navigation icon color) is used for the
    // title, the navigation icon and the action icons alike.
    val finalContentColor = navigationIconColor ?: defaultColors.navigationIconContentColor
    val defaultHeight = 55.dp

    // 计算实际带安全区域的高度
    val context: Context = LocalContext.current
    val density = LocalDensity.current
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // 如果无法获取到状态栏内边距，手动计算
    val actualTopPadding = remember(topPadding, context, density) {
        // The status-bar inset can read as 0 dp, so this falls back to the measured status bar
        // height in pixels and converts it with the current density (e.g. 72 px at density 3 gives
        // 24 dp).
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

    // The Box height is the 55 dp bar plus the status bar padding (e.g. 55 + 24 = 79 dp), and
    // never less than 55 dp. The background image is drawn behind the status bar too.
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

        // The container is transparent when a background painter is given, so the image shows
        // through. Content height stays fixed at 55 dp through expandedHeight.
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
                    LdTopAppBarWithBackEnhancedNavigationIcon(
                        navigationIconColor = finalContentColor
                    )
                }
            },
            actions = {
                if (actionIcon != null) {
                    // When actionIcon is set it replaces the actions slot, and onActionClick is
                    // used instead of actions.
                    IconButton(onClick = onActionClick) {
                        LdTopAppBarWithBackEnhancedActionIcon(
                            actionIconPainter = actionIcon,
                            actionIconContentDescription = actionIconContentDescription,
                            navigationIconColor = finalContentColor
                        )
                    }
                } else {
                    // The actions lambda runs only when actionIcon is null.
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
