package com.ld.acctor.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * 空的页面内容。
 */
internal val AppNavHostComposables: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { }
