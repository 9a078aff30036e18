package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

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
    // The leading slot is always the back icon with the label "返回", so callers cannot change it.
    // onNavigateBack becomes its click handler. Every other argument is passed through unchanged,
    // including a null actionIcon and the empty default actions.
    LdTopAppBar(
        title = title,
        modifier = modifier,
        leadingIcon = painterResource(R.drawable.ic_back),
        leadingLabel = "返回",
        onLeadingClick = onNavigateBack,
        actionIcon = actionIcon,
        actionDescription = actionDescription,
        actionClick = actionClick,
        actions = actions,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}
