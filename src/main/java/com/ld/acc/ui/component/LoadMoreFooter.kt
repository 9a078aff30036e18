/*
 * Lays out a caller-supplied footer as a list row in a full-width box, centered both ways.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * 加载更多页脚，用于列表项的最后
 */
@Composable
internal fun LazyItemScope.LoadMoreFooter(
    footer: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The footer runs in BoxScope, so it can call align to override the centering.
        footer()
    }
}
