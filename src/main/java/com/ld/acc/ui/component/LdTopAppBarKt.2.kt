package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ld.acc.ui.R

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
    // The back icon and its content description are fixed here; callers only choose what
    // onNavigateBack does.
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
    // Every bar gets the same test tag, so a tag lookup matches each bar on screen. The 55.dp
    // expanded height replaces the Material default for all callers.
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
                // With no navigation painter the slot stays empty and onNavigationClick is never
                // reachable.
                IconButton(onClick = onNavigationClick) {
                    Icon(painter = navigationIcon, contentDescription = navigationIconContentDescription)
                }
            }
        },
        actions = {
            // A single action icon replaces the custom actions slot.
            actionIcon?.let {
                IconButton(onClick = onActionClick) {
                    // A null description leaves the icon unlabelled for accessibility services.
                    Icon(painter = it, contentDescription = actionIconContentDescription)
                }
            } ?: run {
                // Runs only when actionIcon is null, so a passed actions lambda is silently
                // ignored once an icon is set.
                actions()
            }
        },
        colors = colors,
        scrollBehavior = scrollBehavior,
        expandedHeight = 55.dp
    )
}
