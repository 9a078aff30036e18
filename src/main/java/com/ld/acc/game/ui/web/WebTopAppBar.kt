package com.ld.acc.game.ui.web

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.core.net.host.Host
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.LdTopAppBarWithBackEnhanced

/**
 * 顶部栏：有配置时使用增强版顶部栏，否则使用带返回按钮的默认顶部栏；右侧为刷新按钮，调试包额外显示底部面板按钮
 */
@Composable
internal fun WebTopAppBar(
    title: String,
    config: WebTopAppBarConfig?,
    alpha: Float,
    refreshLabel: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onToggleSheet: () -> Unit,
) {
    val contentColor = config?.contentColor?.let { Color(it) }
    val actions: @Composable RowScope.() -> Unit = {
        IconButton(onClick = onRefresh) {
            Icon(
                painter = painterResource(R.drawable.ic_refresh),
                contentDescription = refreshLabel,
                tint = contentColor ?: MaterialTheme.colorScheme.onSurface,
            )
        }
        if (Host.isBuildDebug()) {
            IconButton(onClick = onToggleSheet) {
                Icon(
                    painter = painterResource(R.drawable.ic_more_vert),
                    contentDescription = "更多选项",
                    tint = contentColor ?: MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
    if (config != null) {
        LdTopAppBarWithBackEnhanced(
            title = title,
            onNavigateBack = onBack,
            containerColor = config.backgroundColor?.let { Color(it) },
            backgroundImage = config.backgroundImage?.let { painterResource(it) },
            titleColor = contentColor,
            alpha = alpha,
            actions = actions,
        )
    } else {
        LdTopAppBarWithBack(title = title, onNavigateBack = onBack, actions = actions)
    }
}
