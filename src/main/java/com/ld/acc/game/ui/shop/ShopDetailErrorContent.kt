/*
 * Shows the shop detail error as a full-screen view. The throwable is wrapped in
 * LoadingState.Error and handed to the shared LoadingContent along with the retry callback.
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
 * 商店详情错误内容
 */
@Composable
fun ShopDetailErrorContent(
    error: Throwable,
    onRetry: () -> Unit
) {
    // The content lambda is empty because the state passed here is always Error, so there is no
    // loaded content to draw. The background fills the screen with the theme colour.
    LoadingContent(
        state = LoadingState.Error(throwable = error),
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        onRetry = onRetry
    ) {
    }
}
