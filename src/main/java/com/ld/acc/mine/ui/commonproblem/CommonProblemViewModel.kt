/*
 * Keeps the common-problem screen state in a StateFlow and fills it from the account repository.
 * loadCommonProblemList first marks the state as loading or refreshing, then a coroutine fetches
 * the list and writes a success, empty or error result into the same state.
 * refreshCommonProblemList forces a fetch even when items are already held. Errors stay in the
 * state until clearErrorMessage is called and are also passed to the shared error listener.
 */
package com.ld.acc.mine.ui.commonproblem

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.util.getAppContext
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommonProblemViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : BaseViewModel() {
    /**
     * Every change goes through update, which reads and writes the state in one step, so edits
     * from the launched coroutine and from UI calls do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(CommonProblemUiState())
    val uiState: StateFlow<CommonProblemUiState> = _uiState.asStateFlow()

    fun clearErrorMessage() {
        _uiState.update { it.copy(error = null) }
    }

    fun loadCommonProblemList(forceRefresh: Boolean = false) {
        // A call that is not forced is skipped once items are loaded, so the held list is reused;
        // an earlier empty result still triggers a new fetch.
        if (!forceRefresh && _uiState.value.commonProblems.isNotEmpty()) return

        // Past the early return, this is true exactly when forceRefresh is false; a forced refresh
        // keeps the current loadingState, so the list stays visible under the refresh indicator.
        val shouldShowFullScreenLoading = !forceRefresh && _uiState.value.commonProblems.isEmpty()
        _uiState.update {
            it.copy(
                loadingState = if (shouldShowFullScreenLoading) LoadingState.Loading else it.loadingState,
                isRefreshing = forceRefresh,
                error = null,
            )
        }

        // Calls are not deduplicated: a second call before this one finishes starts another fetch,
        // and whichever finishes last sets the state.
        viewModelScope.launch {
            val response = accountRepository.commonProblemList()
            // An empty successful list becomes the empty-state screen through the mapper; its
            // strings are read from the app context when the fetch completes.
            if (response is ApiResponse.Success) {
                val data = response.data
                _uiState.update {
                    it.copy(
                        loadingState = CommonProblemUiStateMapper.resolveLoadingState(
                            commonProblems = data,
                            emptyMessage = getAppContext().getString(R.string.common_problem_empty),
                            emptyTitle = getAppContext().getString(R.string.common_problem_empty_title),
                            emptyIconRes = R.drawable.ic_no_problem,
                        ),
                        isRefreshing = false,
                        commonProblems = data,
                        error = null,
                    )
                }
            }
            if (response is ApiResponse.BizError) {
                val code = response.errorCode
                val message = response.getFormattedErrorMessage()
                // Checked before this update: with no items a full-screen error is shown; if items
                // were loaded earlier they stay visible as Success, and only the error field
                // reports the failure.
                val shouldShowError = _uiState.value.commonProblems.isEmpty()
                _uiState.update {
                    it.copy(
                        loadingState = if (shouldShowError) {
                            LoadingState.Error(message)
                        } else {
                            LoadingState.Success
                        },
                        isRefreshing = false,
                        error = message,
                    )
                }
                // The listener is called after the state update with the server error code; the
                // unknown-error branch passes -1 instead.
                ApiResponse.errorListener?.invoke(code, message)
            } else if (response is ApiResponse.UnknownError) {
                val message = response.getFormattedErrorMessage()
                val shouldShowError = _uiState.value.commonProblems.isEmpty()
                _uiState.update {
                    it.copy(
                        loadingState = if (shouldShowError) {
                            LoadingState.Error(message)
                        } else {
                            LoadingState.Success
                        },
                        isRefreshing = false,
                        error = message,
                    )
                }
                ApiResponse.errorListener?.invoke(-1, message)
            }
        }
    }

    /**
     * Logs the tapped article's title as click_type, then opens its detail page by id.
     */
    fun onCommonProblemClick(article: ArticleDetailVo) {
        AnalyticsManager.trackEvent(
            "FAQClick",
            AnalyticsManager.ParamsBuilder()
                .putString("faq_type", "My")
                .putString("click_type", article.title)
                .build(),
        )
        navigator.navigateToArticleDetail(article.articleId)
    }

    fun onFeedbackClick() {
        navigator.navigateToFeedback(FeedbackInlet.TAB_PAGE)
    }

    /**
     * Skips the early return for held items and keeps them on screen while the new list loads.
     */
    fun refreshCommonProblemList() {
        loadCommonProblemList(forceRefresh = true)
    }
}
