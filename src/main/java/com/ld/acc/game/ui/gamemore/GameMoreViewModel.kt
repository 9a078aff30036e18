/*
 * Backs a paged game list for a given id and optional topic id, exposing everything the screen
 * needs through one state flow. initialize must come first: it stores the id and topic id that
 * every loader reads, and each loader returns early while the id is still null. The first load and
 * the pull-to-refresh both fetch page 1 and replace the list. loadMore appends the next page and
 * advances the page counter only on success. Errors from the first load go into loadingState,
 * while refresh and load-more errors go into errorMessage so the games already shown stay visible.
 */
package com.ld.acc.game.ui.gamemore

import androidx.lifecycle.viewModelScope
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

@HiltViewModel
class GameMoreViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * Single source of truth; every method updates it by copying the current value, so fields not
     * named in a copy call keep their previous values.
     */
    private val _uiState = MutableStateFlow(GameMoreUiState())
    val uiState: StateFlow<GameMoreUiState> = _uiState.asStateFlow()
    private var initialized: Boolean = false
    /**
     * Holds the last page that loaded successfully; the first load and refresh reset it to 1, and
     * loadMore advances it.
     */
    private var currentPage = 1
    private var currentId: Long? = null
    private var currentTopicId: Long? = null

    /**
     * 处理错误
     */
    private fun handleError(error: String) {
        // Sets only the message and leaves games and loadingState as they are, so a failed extra
        // page keeps the list already on screen.
        _uiState.value = _uiState.value.copy(
            errorMessage = error
        )
    }

    private fun loadGameMoreList() {
        val id = currentId ?: return

        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Loading,
                    errorMessage = null
                )
                // Resetting to 1 makes the next loadMore request page 2, even if earlier pages had
                // been appended before.
                currentPage = 1

                val response = accountRepository.getGameMoreList(id, currentPage, PAGE_SIZE, currentTopicId)
                // distinctBy keeps the first game for each id in response order, and an empty
                // result shows the fixed empty-state message rather than Success.
                if (response is ApiResponse.Success) {
                    val items = response.data
                    // 按 id 去重，过滤掉重复的游戏
                    val distinct = items.distinctBy { g -> g.id }

                    _uiState.value = _uiState.value.copy(
                        games = distinct,
                        loadingState = if (distinct.isEmpty()) 
                            LoadingState.Empty("暂无游戏数据") 
                        else 
                            LoadingState.Success
                    )
                }

                // The server's own code is passed to the global listener; UnknownError below
                // passes -1 because it has no code.
                if (response is ApiResponse.BizError) {
                    val errorCode = response.errorCode
                    val errorMsg = response.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        loadingState = LoadingState.Error(errorMsg)
                    )
                    ApiResponse.errorListener?.invoke(errorCode, errorMsg)
                    return@launch
                }

                if (response is ApiResponse.UnknownError) {
                    val errorMsg = response.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        loadingState = LoadingState.Error(errorMsg)
                    )
                    ApiResponse.errorListener?.invoke(-1, errorMsg)
                    return@launch
                }
            } catch (e: Exception) {
                // Thrown exceptions mark the screen as failed but do not notify the global error
                // listener.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error(e.message ?: "网络错误")
                )
            }
        }
    }

    fun clearErrorMessage() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }



    companion object {
        /**
         * Sent with every request, so each page asks for up to 15 games.
         */
        const val PAGE_SIZE = 15
    }

    /**
     * 初始化参数
     */
    fun initialize(id: Long, title: String, topicId: Long? = null) {
        // 仅当尚未初始化或 id、topicId 发生变化时才重新加载
        val needInit = !initialized || currentId != id || currentTopicId != topicId
        // For example, initialize(5, "A") loads; initialize(5, "B") then only changes the title;
        // initialize(5, "B", 7) loads again because the topic id changed.
        if (needInit) {
            initialized = true
            _uiState.value = _uiState.value.copy(
                title = title,
                loadingState = LoadingState.Loading
            )
            currentId = id
            currentTopicId = topicId
            // currentId and currentTopicId must be set before this call, because the loader reads
            // them and does nothing while the id is null.
            loadGameMoreList()
        } else if (_uiState.value.title != title) {
            // 标题变化不触发重新加载
            _uiState.value = _uiState.value.copy(title = title)
        }
    }

    /**
     * 下拉刷新
     */
    fun refreshGameMoreList() {
        // Refresh leaves loadingState alone until a result arrives, so the list stays on screen
        // under the refresh indicator.
        val id = currentId ?: return
        
        viewModelScope.launch {
            try {
                // 刷新时不改变loadingState，保持当前的Empty或Success状态
                _uiState.value = _uiState.value.copy(
                    isRefreshing = true
                )
                currentPage = 1

                val response = accountRepository.getGameMoreList(id, currentPage, PAGE_SIZE, currentTopicId)
                if (response is ApiResponse.Success) {
                    val items = response.data
                    // 按 id 去重，过滤掉重复的游戏
                    val distinct = items.distinctBy { g -> g.id }

                    // 刷新成功后确定新的loadingState
                    val newLoadingState = if (distinct.isEmpty()) {
                        LoadingState.Empty("暂无游戏数据")
                    } else {
                        LoadingState.Success
                    }

                    _uiState.value = _uiState.value.copy(
                        games = distinct,
                        loadingState = newLoadingState,
                        isRefreshing = false
                    )
                }

                // Refresh failures set errorMessage instead of loadingState, so the previous games
                // are not replaced by an error view.
                if (response is ApiResponse.BizError) {
                    val errorCode = response.errorCode
                    val errorMsg = response.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        errorMessage = errorMsg
                    )
                    ApiResponse.errorListener?.invoke(errorCode, errorMsg)
                    return@launch
                }

                if (response is ApiResponse.UnknownError) {
                    val errorMsg = response.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        errorMessage = errorMsg
                    )
                    ApiResponse.errorListener?.invoke(-1, errorMsg)
                    return@launch
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isRefreshing = false,
                    errorMessage = e.message ?: "网络错误"
                )
            }
        }
    }

    /**
     * 加载更多
     */
    suspend fun loadMore(): LoadMoreResult {
        // Without initialize there is no id, so this reports Error and makes no request.
        val id = currentId ?: return LoadMoreResult.Error

        // With currentPage at 2, this requests page 3; currentPage becomes 3 only if that request
        // succeeds, so a failed page is asked for again with the same number.
        val next = currentPage + 1
        return try {
            val response = accountRepository.getGameMoreList(id, next, PAGE_SIZE, currentTopicId)
            var loadMoreResult: LoadMoreResult = LoadMoreResult.Error
            if (response is ApiResponse.Success) {
                val more = response.data
                // Removes duplicate ids across pages and keeps the copy that was already shown;
                // for example, if page 3 repeats a game from page 2, the page-2 entry stays.
                val merged = (_uiState.value.games + more).distinctBy { g -> g.id }
                _uiState.value = _uiState.value.copy(
                    games = merged
                )
                currentPage = next
                // 根据返回的数据是否为空来决定状态
                loadMoreResult = if (response.data.isEmpty()) {
                    LoadMoreResult.NoMoreData
                } else {
                    LoadMoreResult.Success
                }
            }
            // Error responses report their message through handleError, and the page counter stays
            // unchanged.
            if (response is ApiResponse.BizError) {
                val errorCode = response.errorCode
                val errorMsg = response.getFormattedErrorMessage()
                handleError(errorMsg)
                loadMoreResult = LoadMoreResult.Error
                ApiResponse.errorListener?.invoke(errorCode, errorMsg)
            } else if (response is ApiResponse.UnknownError) {
                val errorMsg = response.getFormattedErrorMessage()
                handleError(errorMsg)
                loadMoreResult = LoadMoreResult.Error
                ApiResponse.errorListener?.invoke(-1, errorMsg)
            }
            loadMoreResult
        } catch (e: Exception) {
            handleError(e.message ?: "网络错误")
            LoadMoreResult.Error
        }
    }

    /**
     * 重试加载
     */
    fun retryLoading() {
        // Reuses the stored id and topic id and starts again from page 1.
        loadGameMoreList()
    }
}
