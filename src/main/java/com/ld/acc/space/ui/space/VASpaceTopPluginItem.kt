/*
 * Renders the top plugin section as a lazy list item, handing it the whole UI state. Each
 * collapse, boost, GMS, recommendation and navigation action in the section is wired to a view
 * model method.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 挂件区（顶部）item
 */
internal class VASpaceTopPluginItem(
    private val uiState: VASpaceUiState,
    private val viewModel: VASpaceViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // hasGmsUpdate is read from the same uiState that is passed in, so both arguments come
        // from one snapshot. Each handler is a method reference bound to this viewModel.
        TopPluginSection(
            uiState = uiState,
            hasGmsUpdate = uiState.hasGmsUpdate,
            onToggleCollapse = viewModel::toggleTopPluginCollapsed,
            onToggleGameRecommendation = viewModel::toggleGameRecommendationExpanded,
            onClearGms = viewModel::clearGmsAndRevertAdBlock,
            onBoostClick = viewModel::onBoostButtonClick,
            onUpdateGms = viewModel::updateGms,
            onGameRecommendationDownload = viewModel::downloadGameRecommendation,
            onRefreshGameRecommendation = viewModel::refreshGameRecommendation,
            onOpenGameTab = viewModel::navigateToGameTab,
        )
    }
}
