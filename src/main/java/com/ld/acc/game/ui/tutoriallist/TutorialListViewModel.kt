/*
 * Loads a paged list of articles for one game and one category, and publishes it as a single
 * StateFlow of TutorialListUiState. initialize must run first: it stores the game id and type, and
 * each loader returns early while the id is still 0. The first load and a refresh replace the list
 * and restart paging at page 1, while loadMore appends the next page. Error responses go to
 * ApiResponse.errorListener when one is set; the first load and refresh also write them into the
 * UI state, while loadMore reports them only through its return value.
 */
package com.ld.acc.game.ui.tutoriallist

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.ui.component.LoadMoreResult
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 更多攻略/加速页面ViewModel
 */
@HiltViewModel
class TutorialListViewModel @Inject constructor(
    private val repository: AccountRepository
) : BaseViewModel() {
    /**
     * Each request uses PAGE_SIZE, and the category constants are the ids sent as
     * articleCategoryId for the two tutorial types.
     */
    companion object {
        private const val PAGE_SIZE = 10
        private const val CATEGORY_STRATEGY = 1
        private const val CATEGORY_ACCELERATION = 2
    }

    /**
     * Only this class writes the state; the UI observes the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(TutorialListUiState())
    val uiState: StateFlow<TutorialListUiState> = _uiState.asStateFlow()

    /**
     * A value of 0 marks the view model as not yet initialized, and every loader checks for it.
     */
    private var currentGameId: Long = 0L
    private var currentTutorialType: TutorialType = TutorialType.STRATEGY
    /**
     * Holds the last page loaded without error, so loadMore asks for currentPage + 1. For example,
     * after the first page it is 1, loadMore requests page 2, and it becomes 2 only if that
     * request succeeds.
     */
    private var currentPage = 1

    /**
     * 初始化并加载数据
     *
     * @param gameId 游戏ID
     * @param tutorialType 攻略类型（加速/攻略）
     */
    fun initialize(gameId: Long, tutorialType: TutorialType) {
        // Both fields are set before loadFirstPage so that currentCategoryId maps the new type.
        // Calling initialize again with other values reloads from page 1.
        currentGameId = gameId
        currentTutorialType = tutorialType
        loadFirstPage()
    }

    /**
     * 获取当前攻略类型对应的categoryId
     */
    private fun currentCategoryId(): Int {
        // Because the when is an expression over the enum, a new TutorialType value will not
        // compile until it is mapped here.
        return when (currentTutorialType) {
            TutorialType.STRATEGY -> CATEGORY_STRATEGY
            TutorialType.ACCELERATION -> CATEGORY_ACCELERATION
        }
    }

    /**
     * 加载第一页数据
     */
    private fun loadFirstPage() {
        val gameId = currentGameId
        // Without a game id, nothing is requested and the state keeps its defaults.
        if (gameId == 0L) return

        viewModelScope.launch {
            try {
                // Shows Loading and clears any old error before the request; the old tutorials are
                // kept until a response replaces them.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Loading,
                    error = null
                )

                currentPage = 1
                val response = repository.gameMoreStrategyAcceleratorList(
                    gameId = gameId,
                    articleCategoryId = currentCategoryId(),
                    currentPage = currentPage,
                    pageSize = PAGE_SIZE
                )

                // An empty first page gives an Empty state with a message instead of Success, so
                // the screen can show its empty view.
                if (response is ApiResponse.Success) {
                    val list = response.data.list
                    _uiState.value = _uiState.value.copy(
                        tutorials = list,
                        loadingState = if (list.isEmpty()) {
                            LoadingState.Empty("暂无数据")
                        } else {
                            LoadingState.Success
                        },
                        error = null
                    )
                }
                // Success also reaches this when and falls into else. Each error branch sets the
                // Error state and then passes the message to the global listener.
                when (response) {
                    is ApiResponse.BizError -> {
                        // A BizError passes the server's own code, while an UnknownError below
                        // passes -1.
                        val errorCode = response.errorCode
                        val errorMsg = response.getFormattedErrorMessage()
                        _uiState.value = _uiState.value.copy(
                            loadingState = LoadingState.Error(errorMsg),
                            error = errorMsg
                        )
                        // 全局错误兜底
                        ApiResponse.errorListener?.invoke(errorCode, errorMsg)
                    }
                    is ApiResponse.UnknownError -> {
                        val errorMsg = response.getFormattedErrorMessage()
                        _uiState.value = _uiState.value.copy(
                            loadingState = LoadingState.Error(errorMsg),
                            error = errorMsg
                        )
                        // 全局错误兜底
                        ApiResponse.errorListener?.invoke(-1, errorMsg)
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                // Exceptions thrown by the repository set an Error state with a fallback message,
                // but they are not passed to the global listener.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error(e.message ?: "网络错误", e),
                    error = e.message
                )
            }
        }
    }

    /**
     * 加载更多数据
     *
     * @return LoadMoreResult 加载结果
     */
    suspend fun loadMore(): LoadMoreResult {
        // Before initialize has run, the call reports a failure without sending any request.
        if (currentGameId == 0L) return LoadMoreResult.Error

        // currentPage is left unchanged here, so a failed call requests the same page again the
        // next time.
        val nextPage = currentPage + 1
        return try {
            val response = repository.gameMoreStrategyAcceleratorList(
                gameId = currentGameId,
                articleCategoryId = currentCategoryId(),
                currentPage = nextPage,
                pageSize = PAGE_SIZE
            )

            // The result starts as Error and changes only in the success branch, so any other
            // response type counts as a failure.
            var result: LoadMoreResult = LoadMoreResult.Error
            if (response is ApiResponse.Success) {
                val list = response.data.list
                // The page is appended to the list already shown; for example, 10 items plus a
                // page of 10 gives 20.
                val newTutorials = _uiState.value.tutorials + list
                _uiState.value = _uiState.value.copy(
                    tutorials = newTutorials
                )
                currentPage = nextPage
                // 如果返回的数据为空，说明没有更多数据了
                result = if (list.isEmpty()) {
                    LoadMoreResult.NoMoreData
                } else {
                    LoadMoreResult.Success
                }
            }
            // Errors in loadMore do not change uiState; the caller sees the returned Error, and
            // the listener gets the message.
            when (response) {
                is ApiResponse.BizError -> {
                    val errorCode = response.errorCode
                    val errorMsg = response.getFormattedErrorMessage()
                    result = LoadMoreResult.Error
                    // 全局错误兜底
                    ApiResponse.errorListener?.invoke(errorCode, errorMsg)
                }
                is ApiResponse.UnknownError -> {
                    val errorMsg = response.getFormattedErrorMessage()
                    result = LoadMoreResult.Error
                    // 全局错误兜底
                    ApiResponse.errorListener?.invoke(-1, errorMsg)
                }
                else -> Unit
            }
            result
        } catch (e: Exception) {
            // Exceptions are turned into Error and are not rethrown to the caller.
            LoadMoreResult.Error
        }
    }

    /**
     * 刷新数据
     */
    fun refreshTutorials() {
        val gameId = currentGameId
        if (gameId == 0L) return

        // isRefreshing is set to true before the request, and the success, error and exception
        // paths each set it back to false.
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(
                    isRefreshing = true
                )

                // The page is reset only when the refresh succeeds, so a failed refresh keeps
                // the page that matches the list still shown.
                val response = repository.gameMoreStrategyAcceleratorList(
                    gameId = gameId,
                    articleCategoryId = currentCategoryId(),
                    currentPage = 1,
                    pageSize = PAGE_SIZE
                )

                // On success, loadingState is set again, so a refresh can bring the screen out of
                // an earlier Error or Empty state.
                if (response is ApiResponse.Success) {
                    currentPage = 1
                    _uiState.value = _uiState.value.copy(
                        tutorials = response.data.list,
                        loadingState = if (response.data.list.isEmpty()) {
                            LoadingState.Empty("暂无数据")
                        } else {
                            LoadingState.Success
                        },
                        isRefreshing = false,
                        error = null
                    )
                }
                when (response) {
                    is ApiResponse.BizError -> {
                        val errorCode = response.errorCode
                        val errorMsg = response.getFormattedErrorMessage()
                        // A failed refresh sets only error, so the list and loadingState already
                        // shown stay as they were.
                        _uiState.value = _uiState.value.copy(
                            isRefreshing = false,
                            error = errorMsg
                        )
                        // 全局错误兜底
                        ApiResponse.errorListener?.invoke(errorCode, errorMsg)
                    }
                    is ApiResponse.UnknownError -> {
                        val errorMsg = response.getFormattedErrorMessage()
                        _uiState.value = _uiState.value.copy(
                            isRefreshing = false,
                            error = errorMsg
                        )
                        // 全局错误兜底
                        ApiResponse.errorListener?.invoke(-1, errorMsg)
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                // Exceptions use a fixed fallback message when none is present, and they are not
                // forwarded to the listener.
                _uiState.value = _uiState.value.copy(
                    isRefreshing = false,
                    error = e.message ?: "网络错误"
                )
            }
        }
    }

    /**
     * 处理攻略条目点击事件
     */
    fun onTutorialClick(article: ArticleDetailVo) {
        // 导航到文章详情页
        navigator.navigateToArticleDetail(article.articleId)
    }

    /**
     * 重试加载
     */
    fun retryLoading() {
        // Runs the first-page load again with the stored game id and type; before initialize it
        // does nothing.
        loadFirstPage()
    }
}
