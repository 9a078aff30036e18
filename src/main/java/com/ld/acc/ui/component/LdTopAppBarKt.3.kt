package com.ld.acc.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource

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
    // Arguments are passed by position, so they must follow the String-title overload's parameter
    // order. Several share a type (onNavigateBack and onTrailingClick are both () -> Unit), so a
    // reorder there would still compile but wire the wrong callbacks.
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
 * Resource-title overload. The title is resolved with stringResource during composition, so it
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
    // Named arguments keep this call correct even if the target's parameters are reordered.
    LdTopAppBar(
        title = stringResource(id = title),
        modifier = modifier,
        leadingIcon = leadingIcon,
        leadingIconDescription = leadingIconDescription,
        onLeadingClick = onLeadingClick,
        trailingIcon = trailingIcon,
        trailingIconDescription = trailingIconDescription,
        onTrailingClick = onTrailingClick,
        actions = actions,
        colors = colors,
        scrollBehavior = scrollBehavior,
    )
}
