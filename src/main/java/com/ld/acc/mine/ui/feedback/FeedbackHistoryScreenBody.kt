/*
 * Shows the feedback history list inside a refreshable container inset by the scaffold padding.
 * The loading state, refresh flag and list are read from uiState, while refresh, retry and row
 * taps are forwarded to the view model.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ld.acc.ui.component.RefreshableContent

@Composable
fun FeedbackHistoryScreenBody(
    paddingValues: PaddingValues,
    viewModel: FeedbackHistoryViewModel,
    uiState: State<FeedbackHistoryUiState>,
) {

    Box(
        modifier = Modifier.padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        // Reading uiState.value inside this composable subscribes it to the state, so it
        // recomposes when the loading state, the refreshing flag or the list changes.
        RefreshableContent(
            state = uiState.value.loadingState,
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refreshFeedbackList() },
            containerColor = Color(0xFFF0F2F6),
            modifier = Modifier.fillMaxSize(),
            onRetry = { viewModel.loadFeedbackList() }
        ) {
            // 反馈记录列表
            FeedbackHistoryContent(
                feedbackList = uiState.value.feedbackList,
                onFeedbackItemClick = { feedback ->
                    // 点击反馈项，跳转到反馈详情页面
                    viewModel.navigateToFeedbackDetail(feedback.userFeedbackId)
                }
            )
        }
    }
}
