/*
 * Shows the shop page error as a full-screen view. The throwable is passed to LoadingContent as an
 * Error state, with the caller's retry callback wired to its retry action.
 */
package com.ld.acc.game.ui.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ld.acc.ui.component.LoadingContent
import com.ld.acc.ui.component.LoadingState

/**
 * 商店页面错误内容
 */
@Composable
fun ShopScreenErrorContent(
    error: Throwable,
    onRetry: () -> Unit
) {
    // The content lambda stays empty since only an Error state is ever passed. The modifier fills
    // the whole screen with the theme's background colour.
    LoadingContent(
        state = LoadingState.Error(throwable = error),
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        onRetry = onRetry
    ) {
    }
}
