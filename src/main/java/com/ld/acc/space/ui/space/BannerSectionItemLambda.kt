/*
 * Wraps one banner as a composable callable. invoke builds a full-size modifier and a remembered
 * dismiss callback, then passes the banner, the shared view model and that callback to
 * SpaceBannerItem. Dismissal goes through the companion helper, which forwards only the banner's
 * bannerId to the constructor's onDismissBannerItem, so the caller decides what removal means.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.BannerItem

/**
 * SpaceScreen Banner 区域中单个横幅的内容 lambda
 *
 * 主体:
 *   SpaceBannerItem(item, gameServiceViewModel,
 *                   /* onDismiss= */ { onDismissBannerItem(item.bannerId) },
 *                   Modifier.fillMaxSize())
 */
@Suppress("unused")
internal class BannerSectionItemLambda(
    private val gameServiceViewModel: GameServiceSelectionViewModel,
    private val onDismissBannerItem: (Long) -> Unit
) {
    companion object {
        @Suppress("unused")
        fun dismissBannerItem(
            onDismissBannerItem: (Long) -> Unit,
            item: BannerItem
        ): Unit {
            // For example, a banner with bannerId 42 results in onDismissBannerItem(42).
            onDismissBannerItem(item.bannerId)
        }
    }

    @Composable
    fun invoke(promotedGame: BannerItem) {
        val modifier = Modifier.fillMaxSize()
        // Keyed on both the handler and the banner, so a new handler or item yields a fresh
        // lambda; otherwise SpaceBannerItem receives the same instance on every recomposition.
        val onDismiss: () -> Unit = remember(onDismissBannerItem, promotedGame) {
            { dismissBannerItem(onDismissBannerItem, promotedGame) }
        }
        SpaceBannerItem(
            item = promotedGame,
            gameServiceViewModel = gameServiceViewModel,
            onDismiss = onDismiss,
            modifier = modifier
        )
    }
}
