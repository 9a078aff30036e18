/*
 * Keeps the article detail screen state in one StateFlow and fetches an article through the
 * repository. load checks the ID and skips the fetch when that article is already present unless
 * forced. It then moves loadingState from Loading to Success or Error inside a coroutine. refresh
 * raises isRefreshing and delegates to load, whose finally block lowers it again. The image viewer
 * methods rewrite only imageViewerState.
 */
package com.ld.acc.game.ui.articledetail

import androidx.lifecycle.viewModelScope
import com.ld.acc.base.ui.ImageViewerState
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ArticleDetailViewModel @Inject constructor(
    private val repository: AccountRepository
) : BaseViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view from uiState.
     */
    private val _uiState = MutableStateFlow(ArticleDetailUiState())
    val uiState: StateFlow<ArticleDetailUiState> = _uiState.asStateFlow()

    /**
     * Replaces the viewer state with a default-constructed one, dropping the current index and
     * image list.
     */
    fun closeImageViewer() {
        _uiState.update {
            it.copy(imageViewerState = ImageViewerState())
        }
    }

    fun load(articleId: Long, forceRefresh: Boolean = false) {
        // Non-positive IDs never reach the repository; isRefreshing is cleared here because no
        // coroutine, and so no finally block, runs.
        if (articleId <= 0) {
            _uiState.update { it.copy(loadingState = LoadingState.Error("无效的文章ID"), isRefreshing = false) }
            return
        }
        // Calling load(42) after article 42 has loaded returns at once, while refresh(42) passes
        // forceRefresh and fetches again.
        if (!forceRefresh && _uiState.value.article?.articleId == articleId) {
            return
        }
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(loadingState = LoadingState.Loading, error = null) }
                val resp = repository.articleDetail(articleId)
                when (resp) {
                    is ApiResponse.Success -> {
                        _uiState.update {
                            it.copy(
                                loadingState = LoadingState.Success,
                                article = resp.data,
                                error = null
                            )
                        }
                    }
                    is ApiResponse.BizError, is ApiResponse.UnknownError -> {
                        val msg = resp.getFormattedErrorMessage()
                        // UnknownError carries no code, so -1 is passed to the global listener.
                        val errorCode: Int = when (resp) {
                            is ApiResponse.BizError -> resp.errorCode
                            else -> -1
                        }
                        _uiState.update {
                            it.copy(
                                loadingState = LoadingState.Error(msg),
                                error = msg
                            )
                        }
                        // 触发全局错误监听
                        ApiResponse.errorListener?.invoke(errorCode, msg)
                    }
                    else -> { /* ignore other state */
                    }
                }
            } catch (e: Exception) {
                // The fallback text goes only into loadingState; error keeps the raw message,
                // which may be null.
                val msg = e.message ?: "网络错误"
                _uiState.update {
                    it.copy(
                        loadingState = LoadingState.Error(msg, e),
                        error = e.message
                    )
                }
            } finally {
                // Runs after success, error and exception alike, clearing the flag that refresh
                // raised.
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    fun refresh(articleId: Long) {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            load(articleId, forceRefresh = true)
        }
    }

    /**
     * Only currentIndex changes; visibility and the image list are kept.
     */
    fun onImageViewerPageChange(newIndex: Int) {
        _uiState.update {
            it.copy(
                imageViewerState = it.imageViewerState.copy(currentIndex = newIndex)
            )
        }
    }

    fun openImageViewer(clickedImageUrl: String, allImages: List<String>) {
        // indexOf returns -1 for a URL not in the list, so the viewer then opens at index 0.
        val initialIndex = allImages.indexOf(clickedImageUrl).coerceAtLeast(0)
        _uiState.update {
            it.copy(
                imageViewerState = ImageViewerState(
                    isVisible = true,
                    currentIndex = initialIndex,
                    images = allImages
                )
            )
        }

    }
}
