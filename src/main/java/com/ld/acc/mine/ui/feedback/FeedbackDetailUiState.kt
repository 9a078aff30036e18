package com.ld.acc.mine.ui.feedback

import androidx.compose.runtime.Immutable
import com.ld.acc.base.ui.ImageViewerState
import com.ld.acc.core.data.module.FeedbackDetail
import com.ld.acc.ui.component.LoadingState

/**
 * 反馈详情页 UI 状态
 */
@Immutable
data class FeedbackDetailUiState(
    val feedbackDetail: FeedbackDetail? = null,
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val successMessage: String? = null,
    val error: String? = null,
    val imageViewerState: ImageViewerState = ImageViewerState(),
)
