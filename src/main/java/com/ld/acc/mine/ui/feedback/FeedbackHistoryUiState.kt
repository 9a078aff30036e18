/*
 * Screen state snapshot; defaults describe a first load: empty list, Loading, not refreshing, no
 * error.
 */
package com.ld.acc.mine.ui.feedback

import com.ld.acc.core.data.module.FeedbackRecord
import com.ld.acc.ui.component.LoadingState

data class FeedbackHistoryUiState(
    val feedbackList: List<FeedbackRecord> = emptyList(),
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val error: String? = null
)
