/*
 * Drives a game search screen by holding one SearchUiState flow, which most methods update by
 * copying its current value. Typing goes through updateSearchQuery, which either returns to the
 * history stage or debounces for 300 ms into performSearchInternal. Explicit searches
 * (performSearch, a history click, refreshSearch) call performSearchInternal directly, and the
 * first two also record the keyword in history. performSearchInternal tracks a single in-flight
 * job and its keyword, and applies a response only while that keyword is still current. Hot
 * searches load at construction, first from a cache and then from the network, and BizError or
 * UnknownError responses are passed to ApiResponse.errorListener, with -1 as the code for unknown
 * errors.
 */
package com.ld.acc.game.ui.search

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.data.storage.SearchHistoryItem
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val configRepository: ConfigRepository,
    private val startAccelerationUseCase: StartAccelerationUseCase,
) : BaseViewModel() {

    /**
     * Single state for the screen; every write replaces the whole value with a copy, so fields not
     * named in a copy keep their previous values.
     */
    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * Set by cacheSource and sent as source_entrance in the SearchResultReturn event; null is sent
     * as an empty string.
     */
    private var source: String? = null

    /**
     * Pending debounced auto-search; each new keystroke cancels it and replaces it in debounce.
     */
    private var autoSearchJob: Job? = null

    /**
     * Search request in flight, paired with currentSearchKeyword so that a response for a
     * superseded keyword is dropped instead of overwriting newer results.
     */
    private var currentSearchJob: Job? = null

    /**
     * Hot search starts in cache mode, so the first state is Success with cached data rather than
     * a Loading spinner.
     */
    init {
        loadSearchHistory()
        loadHotSearchGames(true)
    }

    /**
     * The in-memory list is emptied only after the repository call returns; if it throws, the
     * history on screen stays unchanged.
     */
    private fun performClearSearchHistory() {
        viewModelScope.launch {
            try {
                configRepository.clearSearchHistory()
                _uiState.value =
                    _uiState.value.copy(searchHistory = emptyList())
            } catch (e: Exception) {
                // 清空失败，忽略
            }
        }
    }

    /**
     * With loadCache true the state starts as Success, a non-empty cached list is shown, and then
     * the network request always follows; with false (refreshHotSearch) the state goes to Loading
     * first. For example, if the cache returns 5 games and the network then answers with BizError,
     * the list still holds 5 games, so the state goes back to Success and only the error listener
     * reports the failure.
     */
    private fun loadHotSearchGames(loadCache: Boolean = false) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                hotSearchLoadingState = if (loadCache) LoadingState.Success else LoadingState.Loading
            )
            if (loadCache) {
                val response = accountRepository.hotSearchCache()
                if (response is ApiResponse.Success) {
                    val hotGames = response.data.hotSearchList
                    if (hotGames.isNotEmpty()) {
                        _uiState.value = _uiState.value.copy(
                            hotSearchGames = hotGames,
                            hotSearchLoadingState = LoadingState.Success
                        )
                    }
                }
                // Cache errors are reported but leave the loading state alone; the network request
                // below still runs.
                if (response is ApiResponse.BizError) {
                    val code = response.errorCode
                    val msg = response.getFormattedErrorMessage().toString()
                    ApiResponse.errorListener?.invoke(code, msg)
                } else if (response is ApiResponse.UnknownError) {
                    val msg = response.getFormattedErrorMessage().toString()
                    ApiResponse.errorListener?.invoke(-1, msg)
                }
            }
            // Runs in both modes; a successful response replaces the list even when it is empty,
            // which shows the Empty state.
            val response = accountRepository.hotSearch()
            if (response is ApiResponse.Success) {
                val hotGames = response.data.hotSearchList
                _uiState.value = _uiState.value.copy(
                    hotSearchGames = hotGames,
                    hotSearchLoadingState = if (hotGames.isEmpty()) {
                        LoadingState.Empty("暂无推荐")
                    } else {
                        LoadingState.Success
                    }
                )
            }

            if (response is ApiResponse.BizError) {
                val code = response.errorCode
                val msg = response.getFormattedErrorMessage().toString()
                // 统一的错误处理和显示
                val currentState = _uiState.value

                // Shows Error only when there are no games at all to display; otherwise the cached
                // or earlier list stays visible as Success.
                if (currentState.hotSearchGames.isEmpty()) {
                    // 首次加载就失败
                    _uiState.value = currentState.copy(
                        hotSearchLoadingState = LoadingState.Error(
                            message = msg,
                            throwable = Exception(msg)
                        )
                    )
                } else {
                    _uiState.value = currentState.copy(hotSearchLoadingState = LoadingState.Success)
                }
                ApiResponse.errorListener?.invoke(code, msg)
            } else if (response is ApiResponse.UnknownError) {
                val msg = response.getFormattedErrorMessage().toString()
                // 统一的错误处理和显示
                val currentState = _uiState.value

                if (currentState.hotSearchGames.isEmpty()) {
                    // 首次加载就失败
                    _uiState.value = currentState.copy(
                        hotSearchLoadingState = LoadingState.Error(
                            message = msg,
                            throwable = Exception(msg)
                        )
                    )
                } else {
                    _uiState.value = currentState.copy(hotSearchLoadingState = LoadingState.Success)
                }
                ApiResponse.errorListener?.invoke(-1, msg)
            }
        }
    }

    /**
     * Keyword of currentSearchJob; it is reset to "" when that job finishes or all searches are
     * cancelled, so later keyword checks in an older job fail.
     */
    private var currentSearchKeyword: String = ""

    /**
     * Clearing the keyword as well as cancelling means that if an already-running job still
     * reaches one of its keyword checks, the check fails and its result is discarded.
     */
    private fun cancelAllSearches() {
        autoSearchJob?.cancel()
        currentSearchJob?.cancel()
        autoSearchJob = null
        currentSearchJob = null
        currentSearchKeyword = ""
    }

    /**
     * Re-reads the full list from the repository; runs at construction and after each addition.
     */
    private fun loadSearchHistory() {
        viewModelScope.launch {
            try {
                val history = configRepository.getSearchHistory()
                _uiState.value =
                    _uiState.value.copy(searchHistory = history)
            } catch (e: Exception) {
                // 加载搜索历史失败
            }
        }
    }

    /**
     * If a job is already active for the same keyword, no second request starts. For example,
     * while the debounced search for "abc" is still running, pressing search for "abc" returns
     * here, so isManualSearching keeps the auto-search value false. A different keyword cancels
     * the old job instead.
     */
    private fun performSearchInternal(keyword: String, isAutoSearch: Boolean) {
        if (currentSearchJob?.isActive == true) {
            // 如果关键词相同，不重复搜索
            if (currentSearchKeyword == keyword) {
                return
            }
            currentSearchJob?.cancel()
        }
        // Set before the launch so the replaced job's finally block sees a different keyword and
        // leaves the new job's fields alone.
        currentSearchKeyword = keyword
        currentSearchJob = viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(
                    searchLoadingState = LoadingState.Loading,
                    isManualSearching = !isAutoSearch,
                    searchError = null
                )
                // 执行搜索 API 调用
                val response = accountRepository.searchGame(keyword)
                if (response is ApiResponse.Success) {
                    // The event is sent for every successful response, including one that the
                    // keyword check below then discards as stale.
                    AnalyticsManager.trackEvent(
                        "SearchResultReturn",
                        AnalyticsManager.ParamsBuilder()
                            .putString(
                                "source_entrance",
                                source.orEmpty())
                            .putString("search_content", keyword)
                            .putString("sort_type", "UpdateTime")
                            .putString(
                                "result_count",
                                response.data.size.toString()
                            )
                            .build()
                    )
                    // 验证关键词是否还是当前搜索的关键词
                    if (currentSearchKeyword == keyword) {
                        // Reached only while this keyword is still current; lastSearchQuery is
                        // what refreshSearch repeats.
                        val filteredResults = response.data
                        _uiState.value = _uiState.value.copy(
                            searchResults = filteredResults,
                            searchLoadingState = if (filteredResults.isEmpty()) {
                                LoadingState.Empty("未找到相关游戏")
                            } else {
                                LoadingState.Success
                            },
                            isManualSearching = false,
                            lastSearchQuery = keyword
                        )
                    }
                }
                // State changes only for the current keyword, but the error listener is called
                // even for a stale search.
                if (response is ApiResponse.BizError) {
                    val code = response.errorCode
                    val msg = response.getFormattedErrorMessage().toString()
                    if (currentSearchKeyword == keyword) {
                        _uiState.value = _uiState.value.copy(
                            searchError = msg,
                            isManualSearching = false,
                            searchLoadingState = LoadingState.Error(
                                message = msg,
                                throwable = Exception(msg)
                            )
                        )
                    }
                    ApiResponse.errorListener?.invoke(code, msg)
                } else if (response is ApiResponse.UnknownError) {
                    val msg = response.getFormattedErrorMessage().toString()
                    if (currentSearchKeyword == keyword) {
                        _uiState.value = _uiState.value.copy(
                            searchError = msg,
                            isManualSearching = false,
                            searchLoadingState = LoadingState.Error(
                                message = msg,
                                throwable = Exception(msg)
                            )
                        )
                    }
                    ApiResponse.errorListener?.invoke(-1, msg)
                }
            } catch (_: CancellationException) {
                // 协程被取消，静默处理
                if (currentSearchJob == null || currentSearchJob === coroutineContext[Job]) {
                    // Clears the manual flag only when no job is registered (cancelAllSearches
                    // nulled it) or this job is still the registered one; when a newer search has
                    // replaced it, the newer job's flag is left alone.
                    _uiState.value = _uiState.value.copy(isManualSearching = false)
                }
            } catch (e: Exception) {
                if (currentSearchKeyword == keyword) {
                    val msg = e.message.toString()
                    _uiState.value = _uiState.value.copy(
                        searchError = msg,
                        isManualSearching = false,
                        searchLoadingState = LoadingState.Error(
                            message = msg,
                            throwable = e
                        )
                    )
                }
            } finally {
                // Only the registered job clears the bookkeeping, so an older job that finishes
                // late cannot wipe a newer job's keyword. Once it is cleared, a repeat search for
                // the same keyword is no longer deduplicated.
                if (currentSearchKeyword == keyword && currentSearchJob === coroutineContext[Job]) {
                    currentSearchJob = null
                    currentSearchKeyword = ""
                }
            }
        }
    }

    // ================ 对外接口 ================
    fun cacheSource(source: String?) {
        this.source = source
    }

    /**
     * The history is cleared only from the dialog's confirm callback; cancelling the dialog
     * changes nothing.
     */
    fun clearSearchHistory() {
        AnalyticsManager.trackEvent("DeleteSearchHistoryClick")
        navigator.navigateToErrorDialogWithCallback(
            content = "是否清空历史搜索记录？",
            confirmText = "确认",
            cancelText = "取消",
            onConfirm = {
                performClearSearchHistory()
            }
        )
    }

    /**
     * Cancels first so a late response cannot refill the results after the reset; Loading is the
     * reset value here, the same as in the blank branch of updateSearchQuery.
     */
    fun clearSearchQuery() {
        cancelAllSearches()
        _uiState.value = _uiState.value.copy(
            searchQuery = TextFieldValue(""),
            currentStage = SearchStage.HISTORY,
            searchResults = emptyList(),
            searchLoadingState = LoadingState.Loading,
            isRefreshing = false,
            lastSearchQuery = "",
            searchError = null
        )
    }

    /**
     * Classifies the current query for analytics. Empty text or text equal to initialHint gives
     * DefaultSearch, an exact match with a history keyword gives HistorySearch, and anything else
     * gives RelatedSearch. For example, " abc " trims to "abc", which gives HistorySearch if "abc"
     * is in the history.
     */
    fun getSearchModule(): String {
        val searchQuery = _uiState.value.searchQuery.text.trim()

        // 如果搜索框为空或为默认值，则为默认搜索
        if (searchQuery.isEmpty() || searchQuery == _uiState.value.initialHint) {
            return "DefaultSearch"
        }

        // 检查是否是历史搜索
        val isHistorySearch = _uiState.value.searchHistory.any { historyItem ->
            historyItem.keyword == searchQuery
        }

        return if (isHistorySearch) "HistorySearch" else "RelatedSearch"
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any pending debounce and running search when the view model is cleared.
        cancelAllSearches()
    }

    /**
     * Puts the cursor at the end of the filled-in text and runs the search as a manual one, after
     * recording it in history.
     */
    fun onSearchHistoryClick(historyItem: SearchHistoryItem) {
        val searchText = historyItem.keyword
        _uiState.value = _uiState.value.copy(
            searchQuery = TextFieldValue(searchText, TextRange(searchText.length)),
            currentStage = SearchStage.REALTIME_SEARCH
        )
        recordSearchHistory(searchText)
        performSearchInternal(searchText, false)
    }

    /**
     * Blank input falls back to initialHint and fills the field with it; typed text keeps the
     * existing field value, including its selection. If both are empty, nothing happens.
     */
    fun performSearch() {
        val inputText = _uiState.value.searchQuery.text.trim()
        val searchText = if (inputText.isEmpty()) _uiState.value.initialHint ?: "" else inputText
        if (searchText.isNotEmpty() == true) {
            _uiState.value = _uiState.value.copy(
                currentStage = SearchStage.REALTIME_SEARCH,
                searchQuery = if (inputText.isEmpty())
                    TextFieldValue(searchText, TextRange(searchText.length))
                else _uiState.value.searchQuery
            )
            recordSearchHistory(searchText)
            performSearchInternal(searchText, false)
        }
    }

    /**
     * A null keyword means the trimmed field text, and blank text is ignored. The history is
     * reloaded after adding, so the list shows the repository's result.
     */
    fun recordSearchHistory(keyword: String? = null) {
        val searchText = keyword ?: _uiState.value.searchQuery.text.trim()
        if (searchText.isEmpty()) return
        viewModelScope.launch {
            try {
                configRepository.addSearchHistory(searchText)
                // 更新 UI 状态
                loadSearchHistory()
            } catch (e: Exception) {
                // 记录搜索历史失败，忽略
            }
        }
    }

    fun refreshHotSearch() {
        // Uses the network-only path, so the state shows Loading first.
        loadHotSearchGames()
    }

    /**
     * isRefreshing stays true until the search job finishes. If an identical search is already
     * active, performSearchInternal returns early and join waits for that existing job; if no job
     * is registered, join is skipped and the flag resets at once.
     */
    fun refreshSearch() {
        val query = _uiState.value.lastSearchQuery
        if (query.isNotEmpty()) {
            viewModelScope.launch {
                _uiState.value = _uiState.value.copy(isRefreshing = true)
                try {
                    // 使用相同的关键词重新执行搜索
                    performSearchInternal(query, isAutoSearch = false)
                    currentSearchJob?.join()
                } finally {
                    _uiState.value = _uiState.value.copy(isRefreshing = false)
                }
            }
        }
    }

    /**
     * Only the last call within delayMillis runs its action. Cancelling autoSearchJob after the
     * action has started does not stop the search, because performSearchInternal launches its own
     * job in viewModelScope.
     */
    private fun debounce(delayMillis: Long = 300L, action: suspend () -> Unit) {
        autoSearchJob?.cancel()
        autoSearchJob = viewModelScope.launch {
            try {
                delay(delayMillis)
                action()
            } catch (_: CancellationException) {
                // 被新的输入取消，静默处理
            }
        }
    }

    fun setInitialHint(hint: String) {
        // Read by performSearch as the fallback keyword and by getSearchModule to detect a default
        // search.
        _uiState.value = _uiState.value.copy(initialHint = hint)
    }

    fun startGameAcceleration(
        game: Game,
        gameService: GameServer? = null,
        source: String,
    ) {
        // Passes everything to the use case's prepare; this view model stores nothing from it.
        startAccelerationUseCase.prepare(game, gameService, source)
    }

    fun updateSearchQuery(query: TextFieldValue) {
        // The field is updated before any branching, so the typed text appears even when no search
        // follows.
        _uiState.value = _uiState.value.copy(
            searchQuery = query,
        )

        // 根据输入内容决定下一步动作
        val queryText = query.text.trim()

        // Unlike cancelAllSearches, this leaves the fields set. The cancelled job, as it unwinds,
        // still finds itself registered: it clears isManualSearching and then resets its own job
        // and keyword in finally.
        if (queryText.isEmpty()) {
            // 空白时立即返回历史界面，取消所有任务
            autoSearchJob?.cancel()
            currentSearchJob?.cancel()
            _uiState.value = _uiState.value.copy(
                searchResults = emptyList(),
                currentStage = SearchStage.HISTORY,
                searchLoadingState = LoadingState.Loading
            )
            return
        }
        // For example, typing "a", "ab" and "abc" less than 300 ms apart cancels the first two
        // pending calls, so only the trimmed "abc" is searched, as an auto search, 300 ms after
        // the last keystroke.
        _uiState.value = _uiState.value.copy(currentStage = SearchStage.REALTIME_SEARCH)
        // 有内容 -> 设置自动搜索
        debounce(300L) {
            performSearchInternal(queryText, true)
        }
    }
}
