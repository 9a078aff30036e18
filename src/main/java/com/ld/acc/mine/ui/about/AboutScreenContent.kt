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
        // Reading value during composition subscribes this call, so it recomposes whenever the
        // state changes.
        val uiState = uiStateDelegate.value

        // Every callback is a view model method reference; this class adds no logic.
        AboutContent(
            uiState = uiState,
            onCheckForUpdates = viewModel::checkForUpdates,
            onOfficialWebsiteClick = viewModel::openOfficialWebsite,
            onAppRegistrationClick = viewModel::viewAppRegistration,
            onUserInfoCollectionClick = viewModel::onUserProtocol,
            onUserInfoSharingClick = viewModel::onUserPrivacy,
            onThirdPartyListClick = viewModel::onThirdList,
            onCancelApkLoading = viewModel::cancelApkDownload,
            onDebugClick = viewModel::onDebugClick
        )
    }

}
