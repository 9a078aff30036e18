/*
 * Holds the feedback detail screen's state in one StateFlow, and every public method changes it
 * through an atomic update call. loadFeedbackDetail fetches a record by id from AccountRepository.
 * It must run before markAsResolved, which returns early while no detail is loaded. Both network
 * paths write failures into the error field and, on success, ask AppMessenger to refresh the
 * feedback badge. The image viewer methods and the two clear methods only edit local state and
 * make no requests.
 */
package com.ld.acc.mine.ui.feedback

import androidx.lifecycle.viewModelScope
import com.ld.acc.base.ui.ImageViewerState
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.formattedErrorMessage
import com.ld.acc.core.net.response.getErrorMessageOrNull
import com.ld.acc.core.net.response.orNull
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 反馈详情ViewModel
 * 负责查看反馈详情和标记问题为已解决
 */
@HiltViewModel
class FeedbackDetailViewModel @Inject constructor(
    private val appMessenger: AppMessenger,
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    // ==================== 状态管理 ====================

    /**
     * 内部可变状态流
     */
    private val _uiState = MutableStateFlow(FeedbackDetailUiState())

    /**
     * 反馈详情页 UI 状态（只读）
     */
    val uiState: StateFlow<FeedbackDetailUiState> = _uiState.asStateFlow()

    // ==================== 公开方法 ====================

    /**
     * 加载反馈详情
     */
    fun loadFeedbackDetail(feedbackId: Long) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        // Repeated calls start independent loads, and whichever finishes last writes the final
        // state.
        viewModelScope.launch {
            // The previous error stays until this load succeeds or fails again.
            _uiState.update { it.copy(loadingState = LoadingState.Loading) }
            try {
                val response = accountRepository.getFeedBackDetailById(feedbackId.toString())
                // A Success whose data is null still falls to the else branch. There
                // getErrorMessageOrNull may give null, and then the state gets the default texts
                // "加载失败" and "加载反馈详情失败".
                if (response is ApiResponse.Success && response.orNull != null) {
                    _uiState.update {
                        it.copy(
                            feedbackDetail = response.orNull!!,
                            loadingState = LoadingState.Success,
                            error = null
                        )
                    }
                    appMessenger.refreshFeedbackBadge()
                } else {
                    _uiState.update {
                        it.copy(
                            loadingState = LoadingState.Error(response.getErrorMessageOrNull ?: "加载失败"),
                            error = response.getErrorMessageOrNull ?: "加载反馈详情失败"
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        loadingState = LoadingState.Error(e.message ?: "加载失败"),
                        error = e.message ?: "加载反馈详情失败"
                    )
                }
            }
        }
    }

    /**
     * 切换问题的已解决状态
     */
    fun markAsResolved() {
        // Read once before launching, so both the request id and the toggled copy come from this
        // snapshot rather than from the state when the response arrives.
        val detail = _uiState.value.feedbackDetail ?: return
        viewModelScope.launch {
            try {
                val response = accountRepository.feedbackUserResolved(detail.userFeedbackId.toString())
                if (response is ApiResponse.Success) {
                    appMessenger.refreshFeedbackBadge()
                    _uiState.update {
                        // Flips the status locally without reloading: 1 becomes 0, and 0 or any
                        // other value becomes 1.
                        it.copy(feedbackDetail = detail.copy(userResolvedStatus = if (detail.userResolvedStatus == 1) 0 else 1))
                    }
                } else if (response is ApiResponse.BizError) {
                    val msg = response.formattedErrorMessage
                    _uiState.update { it.copy(error = msg) }
                    // errorListener is only invoked when it is set. A BizError passes its own
                    // errorCode, while an UnknownError passes -1. Any other response type leaves
                    // the state unchanged.
                    ApiResponse.errorListener?.invoke(response.errorCode, msg)
                } else if (response is ApiResponse.UnknownError) {
                    val msg = response.formattedErrorMessage
                    _uiState.update { it.copy(error = msg) }
                    ApiResponse.errorListener?.invoke(-1, msg)
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "操作失败") }
            }
        }
    }

    /**
     * 打开图片查看器
     */
    fun openImageViewer(images: List<String>, initialIndex: Int) {
        _uiState.update {
            it.copy(
                imageViewerState = ImageViewerState(
                    isVisible = true,
                    currentIndex = initialIndex,
                    images = images
                )
            )
        }
    }

    /**
     * 关闭图片查看器
     */
    fun closeImageViewer() {
        _uiState.update {
            // Only visibility changes, so images and currentIndex stay in the state.
            it.copy(imageViewerState = it.imageViewerState.copy(isVisible = false))
        }
    }

    /**
     * 切换图片查看器索引
     */
    fun changeImageIndex(index: Int) {
        _uiState.update {
            // There is no range check here, so the caller must keep index within
            // imageViewerState.images. Images and visibility stay unchanged.
            it.copy(imageViewerState = it.imageViewerState.copy(currentIndex = index))
        }
    }

    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        _uiState.update { it.copy(error = null) }
    }

    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        _uiState.update { it.copy(successMessage = null) }
    }
}
