/*
 * Defines composable lambdas as top-level values: an overflow-menu icon, an error hint to be
 * placed inside a column, and sample WebScreen setups. Each sample passes a fixed url and title,
 * and some also pass a WebTopAppBarConfig; any setting not given keeps WebScreen's or the config's
 * default.
 */
package com.ld.acc.game.ui.web

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

/**
 * 更多选项图标
 */
internal val moreOptionsIcon: @Composable (() -> Unit) = @Composable {
    // The tint reads onSurface from the current MaterialTheme, so the icon changes with the active
    // color scheme.
    Icon(
        painter = painterResource(R.drawable.ic_more_vert),
        contentDescription = "更多选项",
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * 脚本加载失败提示
 */
internal val scriptErrorHint: @Composable (ColumnScope.() -> Unit) = @Composable {
    // The ColumnScope receiver means this lambda can only be called from inside a column-style
    // scope.
    Text(
        text = "脚本加载失败，页面可能无法正常工作",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onErrorContainer,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * 使用示例
 */
internal val webScreenSample: @Composable (() -> Unit) = @Composable {
    // Only url and title are passed, so the top bar uses its default config.
    WebScreen(
        url = "https://www.example.com",
        title = "示例页面"
    )
}

/**
 * 透明效果示例
 */
internal val transparentTopBarSample: @Composable (() -> Unit) = @Composable {
    // transparentDelay is in milliseconds, so 1000L is one second. The other values are taken in
    // WebTopAppBarConfig's own units.
    WebScreen(
        url = "https://www.example.com",
        title = "透明效果示例",
        topAppBarConfig = WebTopAppBarConfig(
            enableTransparentOnLoad = true,
            transparentAnimationDuration = 500,
            transparentDelay = 1000L,
            transparentAlpha = 0f
        )
    )
}

/**
 * 自定义颜色示例
 */
internal val customColorsSample: @Composable (() -> Unit) = @Composable {
    // toArgb packs each color into an Int; alpha 0.8 gives 204 (0xCC), so the background is
    // 0xCC0000FF and the content color is 0xFFFFFFFF.
    WebScreen(
        url = "https://www.example.com",
        title = "自定义颜色示例",
        topAppBarConfig = WebTopAppBarConfig(
            backgroundColor = Color.Blue.copy(alpha = 0.8f).toArgb(),
            contentColor = Color.White.toArgb()
        )
    )
}
