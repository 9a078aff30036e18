/*
 * Shares one AppNavigator through the Compose tree: ProvideNavigation binds it to
 * LocalAppNavigator for its content, and rememberAppNavigator reads it back, so it only works
 * inside that content.
 */
package com.ld.acc.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalAppNavigator = staticCompositionLocalOf<AppNavigator> {
    // With no ProvideNavigation above, reading the local throws IllegalStateException with this
    // message rather than giving a default.
    error("AppNavigator not provided")
}

// 提供者
@Composable
fun ProvideNavigation(
    navigator: AppNavigator,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalAppNavigator provides navigator) {
        content()
    }
}

// 全局使用
@Composable
fun rememberAppNavigator(): AppNavigator {
    return LocalAppNavigator.current
}
