/*
 * Renders the game guide's swipeable pages and picks each page's content from the current UI
 * state. The page order depends on whether the guide has download guidance. With it, the pages are
 * download guide, FAQ, then group communication. Without it, the pages are FAQ, then group
 * communication. The top bar's tabs drive the same PagerState, so tabs and pages share the
 * selected index.
 */
package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * GameGuideScreen的分页内容
 */
@Composable
internal fun GameGuidePagerContent(
    pagerState: PagerState,
    viewModel: GameGuideViewModel,
    uiState: State<GameGuideUiState>
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = true
    ) { page ->
        val gameGuide = uiState.value.gameGuide
        // Because of the `== true` check, a null guide falls to the other branch, so page 0 then
        // shows the FAQ.
        if (gameGuide?.hasDownloadGuide() == true) {
            // 需要显示下载引导
            when (page) {
                0 -> {
                    DownloadGuideContent(
                        navigator = viewModel.navigator,
                        list = uiState.value.gameGuide?.downloadGuide,
                        onClickDownloadGuide = viewModel::onClickDownloadGuide
                    )
                }
                1 -> {
                    FaqContent(
                        navigator = viewModel.navigator,
                        list = uiState.value.gameGuide?.faq
                    )
                }
                2 -> {
                    // The group page is drawn only when there are more than two tabs. For example,
                    // with two tabs, page 2 stays blank.
                    if (uiState.value.tabItems.size > 2) {
                        GroupCommunicationContent(
                            navigator = viewModel.navigator,
                            config = uiState.value.gameGuide?.groupConfig,
                            onJumpQQGroup = viewModel::onJumpQQGroup
                        )
                    }
                }
            }
        } else {
            // 不显示下载引导
            when (page) {
                0 -> {
                    FaqContent(
                        navigator = viewModel.navigator,
                        list = uiState.value.gameGuide?.faq
                    )
                }
                1 -> {
                    // Without the download page, two tabs are enough to reach the group page at
                    // index 1.
                    if (uiState.value.tabItems.size >=2) {
                        GroupCommunicationContent(
                            navigator = viewModel.navigator,
                            config = uiState.value.gameGuide?.groupConfig,
                            onJumpQQGroup = viewModel::onJumpQQGroup
                        )
                    }
                }
            }
        }
    }
}
