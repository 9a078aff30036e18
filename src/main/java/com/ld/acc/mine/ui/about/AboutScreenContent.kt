/*
 * Feeds the about screen's current state and view-model actions into one composable call, passing
 * method references as the callbacks.
 */
package com.ld.acc.mine.ui.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * 主内容
 */
class AboutScreenContent(
    private val viewModel: AboutViewModel,
    private val uiStateDelegate: State<AboutUiState>
) {
    @Composable
    fun invoke() {
        // Reading value during composition subscribes this call to the state, so it recomposes
        // whenever the state changes.
        val uiState = uiStateDelegate.value

        AboutContent(
            state = uiState,
            onUpdateClick = viewModel::checkForUpdates,
            onLinkFirst = viewModel::openOfficialWebsite,
            onLinkSecond = viewModel::viewAppRegistration,
            onUserProtocolClick = viewModel::onUserProtocol,
            onUserPrivacyClick = viewModel::onUserPrivacy,
            onThirdListClick = viewModel::onThirdList,
            onDownloadCancel = viewModel::cancelApkDownload,
            onCardClick = viewModel::onDebugClick
        )
    }

}
