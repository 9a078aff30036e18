/*
 * Drives the game library screen. It loads the recommendation modules and hot search words by
 * showing a cached response first and then a network response, and it loads ranking tabs with one
 * separately fetched page per tab. Screen data lives in private MutableStateFlows that are exposed
 * read-only, and each load runs in viewModelScope and publishes by copying the current state.
 * Recommendation loading starts in init, hot search words start in onDependenciesReady, and
 * ranking data loads only when the UI calls initLoadRankingData. Background and scroll values come
 * from the UI and flow back to it, horizontal scroll positions survive through SavedStateHandle,
 * and click handlers send analytics before they navigate.
 */
package com.ld.acc.game.ui.game

import androidx.compose.ui.unit.Dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackGameModuleClick
import com.ld.acc.core.analytics.trackSearchButtonClick
import com.ld.acc.core.data.module.ActivityTopicModule
import com.ld.acc.core.data.module.BannerItem
import com.ld.acc.core.data.module.BannerModule
import com.ld.acc.core.data.module.Category1Plus5Module
import com.ld.acc.core.data.module.CategoryCollectionModule
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameJumpableItem
import com.ld.acc.core.data.module.GameListModule
import com.ld.acc.core.data.module.GameMoreJumpableItem
import com.ld.acc.core.data.module.GameRecommItem
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.data.module.JumpableItem
import com.ld.acc.core.data.module.ThemedDetailJumpableItem
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState
import com.ld.video.model.MediaItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * Hilt-injected view model shared by the recommendation tab and the ranking tab. Each UI state has
 * a private MutableStateFlow writer and a public read-only StateFlow, so only this class can
 * change screen state.
 */
@HiltViewModel
class GameViewModel @Inject constructor(
    private val repository: AccountRepository,
    private val startAccelerationUseCase: StartAccelerationUseCase,
    val settingsPreferencesUseCase: SettingsPreferencesUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Holds the recommendation modules, their loading and refresh flags, a one-shot error message
     * and the hot search carousel. Writers use value = value.copy(...) on the main-dispatcher
     * coroutines of viewModelScope.
     */
    private val _gameRecommUiState = MutableStateFlow(GameRecommUiState())
    val gameRecommUiState: StateFlow<GameRecommUiState> = _gameRecommUiState.asStateFlow()

    // 标记是否已经加载过数据
    private var gameRecommDataLoaded = false

    /**
     * Holds the ranking tabs, the selected tab index and a map from tab id to RankPageState. It is
     * written from Dispatchers.IO through update, so each change is an atomic read-modify-write.
     */
    private val _gameRankUiState = MutableStateFlow(GameRankUiState())
    val gameRankUiState: StateFlow<GameRankUiState> = _gameRankUiState.asStateFlow()
    /**
     * Single source for the banner background cross-fade. The UI writes it through
     * updateBackgroundState, and it is split into two derived flows so image consumers and
     * progress consumers do not recompose for each other's changes.
     */
    private val _backgroundTransitionState = MutableStateFlow(BackgroundState())
    /**
     * distinctUntilChanged drops emissions when only progress or another field outside the image
     * state changed. WhileSubscribed(5_000L) keeps the upstream mapping alive for 5 seconds after
     * the last collector leaves, so a short configuration change does not restart it. The initial
     * value is computed when the view model is built, so a new collector never sees an empty
     * value.
     */
    val backgroundTransitionImageState: StateFlow<BackgroundImageState> =
        _backgroundTransitionState
            .asStateFlow()
            .map { state -> state.toImageState() }
            .distinctUntilChanged()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = _backgroundTransitionState.value.toImageState(),
            )
    /**
     * Exposes only the transition progress and skips repeats, so a change to the URL alone does
     * not emit here.
     */
    val backgroundTransitionProgressState: StateFlow<Float> =
        _backgroundTransitionState
            .asStateFlow()
            .map { state -> state.progress }
            .distinctUntilChanged()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = _backgroundTransitionState.value.progress,
            )
    /**
     * Vertical scroll offset of the recommendation list, kept here so it survives navigation away
     * from the screen and back.
     */
    private val _recommListScrollOffset = MutableStateFlow(0f)
    val recommListScrollOffset: StateFlow<Float> = _recommListScrollOffset.asStateFlow()

    /**
     * Per-module horizontal scroll positions keyed by module id. The map is rebuilt from the
     * SavedStateHandle string list when the view model is constructed. This initializer runs
     * before the init block because it is declared earlier, so the map already exists when loading
     * starts.
     */
    private val recommHorizontalScrollPositions =
        restoreHorizontalScrollPositions(
            savedValues = savedStateHandle.get<List<String>>(KEY_RECOMM_HORIZONTAL_SCROLL_POSITIONS),
        )

    companion object {
        // SavedStateHandle key for a List<String> whose entries are formatted as
        // "id:index:offset". The entries are written by persistRecommHorizontalScrollPositions and
        // pruneRecommHorizontalScrollPositions.
        private const val KEY_RECOMM_HORIZONTAL_SCROLL_POSITIONS =
            "key_recomm_horizontal_scroll_positions"
        private const val MIN_RANKING_TAB_GAME_COUNT = 10
    }

    /**
     * Recommendation loading starts at construction, so the list begins to load before the screen
     * asks for it. Ranking data is not loaded here; it waits for initLoadRankingData.
     */
    init {
        startInitialization()
        loadGameRecommModules()
    }

    /**
     * Shows the cached recommendation response, then always starts a silent network refresh. It is
     * only called from init, so on that path the guard below never returns early.
     */
    private fun loadGameRecommModules() {
        // 如果已经加载过且数据有效，直接返回
        if (gameRecommDataLoaded && _gameRecommUiState.value.loadingState is LoadingState.Success) {
            // Skips the whole load, including the background refresh, once a successful load has
            // been recorded.
            return
        }

        viewModelScope.launch {
            // Shows Loading while the cache is read. If the cache is not a Success, this Loading
            // state stays until refreshGameRecommModules publishes either a result or an error.
            _gameRecommUiState.value = _gameRecommUiState.value.copy(
                loadingState = LoadingState.Loading,
                errorMessage = null,
            )
            when (val result = repository.getGameRecommModulesCache()) {
                is ApiResponse.Success -> {
                    val modules = processGameRecommModules(result.data.modules)
                    _gameRecommUiState.value = _gameRecommUiState.value.copy(
                        modules = modules,
                        loadingState = if (modules.isEmpty()) {
                            // A Success response that holds no modules after processing is shown
                            // as Empty and not as Success.
                            LoadingState.Empty()
                        } else {
                            LoadingState.Success
                        },
                        errorMessage = null,
                    )
                    // Only the cache path sets this flag. refreshGameRecommModules never sets it,
                    // and retryLoadingGameRecomm clears it.
                    gameRecommDataLoaded = true
                }

                else -> {}
            }
            // 先展示缓存，再静默刷新
            refreshGameRecommModules(showLoading = false)
        }

    }

    // 加载热门搜索词
    private fun loadHotSearchWords() {
        // Publishes the cached hot search words and then the fresh ones. If the network call
        // fails, the cached words stay visible. Each Success resets hotSearchIndex to 0, so the
        // carousel restarts from the first word when the list is replaced.
        viewModelScope.launch {
            val cachedResponse = repository.hotSearchCache()
            if (cachedResponse is ApiResponse.Success) {
                val hotSearchWords =
                    cachedResponse.data.builtInSearchList.map { it.gameName }
                _gameRecommUiState.value =
                    _gameRecommUiState.value.copy(hotSearchWords = hotSearchWords, hotSearchIndex = 0)
            }

            // The network fetch runs after the cache read in the same coroutine, so the fresh list
            // always overwrites the cached one and never the other way round.
            val freshResponse = repository.hotSearch()
            if (freshResponse is ApiResponse.Success) {
                val hotSearchWords =
                    freshResponse.data.builtInSearchList.map { it.gameName }
                _gameRecommUiState.value =
                    _gameRecommUiState.value.copy(hotSearchWords = hotSearchWords, hotSearchIndex = 0)
            }
        }
    }


    /**
     * Hot search loading waits for this base-class hook and is not started in init.
     */
    override suspend fun onDependenciesReady() {
        loadHotSearchWords()
    }

    // 处理游戏推荐模块数据，确保Banner模块始终在第一位，并过滤掉其他Banner模块
    private fun processGameRecommModules(modules: List<com.ld.acc.core.data.module.GameRecommItem>): List<com.ld.acc.core.data.module.GameRecommItem> {
        // Keeps the first BannerModule and drops any later ones, then puts that banner ahead of
        // all other modules in their original order. Example: [GameList A, Banner B1, Category C,
        // Banner B2] becomes [B1, A, C]. If there is no banner, the list is returned with its
        // order unchanged.
        if (modules.isEmpty()) return modules

        var firstBannerModule: com.ld.acc.core.data.module.GameRecommItem? = null
        val otherModules = mutableListOf<com.ld.acc.core.data.module.GameRecommItem>()

        // 遍历所有模块，收集非Banner模块和第一个Banner模块
        for (module in modules) {
            if (module is BannerModule) {
                if (firstBannerModule == null) {
                    // 记录第一个Banner模块
                    firstBannerModule = module
                }
                // Filter out other Banner modules
            } else {
                otherModules.add(module)
            }
        }

        // 构建最终结果：第一个Banner模块（如果存在）放在第一位，后面跟其他模块
        val result = mutableListOf<com.ld.acc.core.data.module.GameRecommItem>()
        firstBannerModule?.let { result.add(it) }
        result.addAll(otherModules)

        return result
    }

    // 初始化加载排行榜数据
    fun initLoadRankingData() {
        // The guard passes only when the data was loaded and the state is Success. After an Empty
        // result or an error, calling this again fetches the tabs again, and retryLoadingRanking
        // clears dataLoaded to force a reload.
        if (_gameRankUiState.value.dataLoaded && _gameRankUiState.value.loadingState is LoadingState.Success) return
        // Runs on Dispatchers.IO. Every state write goes through update, so writes from this
        // coroutine and from manualLoadRankList do not overwrite each other.
        viewModelScope.launch(Dispatchers.IO) {
            _gameRankUiState.update {
                it.copy(
                    loadingState = LoadingState.Loading,
                )
            }
            try {
                val tabsResponse = repository.getRankTabs()
                when (tabsResponse) {
                    is ApiResponse.Success -> {
                        val tabs = tabsResponse.data
                        // An empty tab list shows a placeholder with an icon and leaves dataLoaded
                        // false, so the next call fetches the tabs again.
                        if (tabs.isEmpty()) {
                            _gameRankUiState.update {
                                it.copy(
                                    loadingState = LoadingState.Empty(
                                        message = "敬请期待",
                                        iconRes = R.drawable.ic_no_problem,
                                    )
                                )
                            }
                        } else {
                            // 获取第一个标签的数据
                            val firstTabId = tabs.first().id

                            // 更新UI显示所有标签
                            _gameRankUiState.update { state ->
                                state.copy(
                                    loadingState = LoadingState.Success,
                                    rankingGameTabs = tabs,
                                    selectedTabIndex = 0,
                                    rankPages = tabs.associate { tab ->
                                        tab.id to RankPageState(
                                            rankId = tab.id,
                                            loadingState = LoadingState.Loading,
                                        )
                                    },
                                    dataLoaded = true
                                )
                            }

                            // 加载第一个标签的游戏数据
                            when (val result = repository.getRankList(firstTabId)) {
                                is ApiResponse.Success ->
                                    _gameRankUiState.update { state ->
                                        val page =
                                            state.rankPages[firstTabId]
                                                ?: RankPageState(rankId = firstTabId)
                                        // Only the first tab's page is fetched at once. Every
                                        // other tab starts as a Loading page with dataLoaded false
                                        // and is fetched when updateSelectedRankingTab first
                                        // selects it. If the tab's page entry is missing, a fresh
                                        // RankPageState is used.
                                        state.copy(
                                            rankingGameTabs = tabs,
                                            selectedTabIndex = 0,
                                            rankPages = state.rankPages + (firstTabId to page.copy(
                                                games = result.data,
                                                loadingState = if (result.data.isEmpty()) {
                                                    LoadingState.Empty("暂无排行榜数据")
                                                } else {
                                                    LoadingState.Success
                                                },
                                                dataLoaded = true,
                                            )),
                                        )
                                    }

                                is ApiResponse.BizError -> {
                                    // The tab list still shows in this case, and only the first
                                    // page shows the error. Its dataLoaded is set to true, so
                                    // selecting the tab again does not refetch it;
                                    // fetchRankingData is the way to reload it.
                                    val msg = result.getFormattedErrorMessage()
                                    _gameRankUiState.update { state ->
                                        val page =
                                            state.rankPages[firstTabId]
                                                ?: RankPageState(rankId = firstTabId)
                                        state.copy(
                                            rankPages = state.rankPages + (firstTabId to page.copy(
                                                loadingState = LoadingState.Error(msg),
                                                dataLoaded = true,
                                            )),
                                        )
                                    }
                                    // Reports the business error code and message to the app-wide
                                    // error listener when one is registered.
                                    ApiResponse.errorListener?.invoke(
                                        result.errorCode,
                                        msg
                                    )
                                }

                                is ApiResponse.UnknownError -> {
                                    val msg = result.getFormattedErrorMessage()
                                    _gameRankUiState.update { state ->
                                        val page =
                                            state.rankPages[firstTabId]
                                                ?: RankPageState(rankId = firstTabId)
                                        state.copy(
                                            rankPages = state.rankPages + (firstTabId to page.copy(
                                                loadingState = LoadingState.Error(msg),
                                                dataLoaded = true,
                                            )),
                                        )
                                    }
                                    // UnknownError has no error code, so -1 is passed to the
                                    // listener.
                                    ApiResponse.errorListener?.invoke(-1, msg)
                                }
                            }
                        }
                    }

                    is ApiResponse.BizError -> {
                        // When fetching the tab list fails, the whole ranking screen shows the
                        // error, because no tabs or pages exist yet.
                        val message = tabsResponse.getFormattedErrorMessage()
                        _gameRankUiState.update {
                            it.copy(
                                loadingState = LoadingState.Error(message),
                                dataLoaded = true,
                            )
                        }
                        // The business error code from the tabs request is passed to the app-wide
                        // listener, as in the page-level branches.
                        ApiResponse.errorListener?.invoke(
                            tabsResponse.errorCode,
                            message
                        )
                    }

                    is ApiResponse.UnknownError -> {
                        val message =
                            tabsResponse.getFormattedErrorMessage()
                        _gameRankUiState.update {
                            it.copy(
                                loadingState = LoadingState.Error(message),
                                dataLoaded = true,
                            )
                        }
                        // UnknownError on the tabs request has no error code, so -1 is reported
                        // here as well.
                        ApiResponse.errorListener?.invoke(-1, message)
                    }
                }
            } catch (e: Throwable) {
                // Any exception thrown while fetching tabs or the first page ends up here. The
                // error is shown screen-wide, and the whole Throwable is passed to LoadingState
                // instead of a message.
                _gameRankUiState.update {
                    it.copy(
                        loadingState = LoadingState.Error(throwable = e),
                        dataLoaded = true,
                    )
                }
            }
        }
    }

    // 重新加载当前选中排行榜的数据
    fun fetchRankingData(isRefreshing: Boolean) {
        // Does nothing when the state has no current rank id. This happens, for example, before
        // any tabs have loaded.
        val currentRankId = _gameRankUiState.value.currentRankId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            manualLoadRankList(currentRankId, isRefreshing)
        }
    }

    // 点击标签时加载数据
    fun updateSelectedRankingTab(
        tabIndex: Int,
        updateTabSelectOnly: Boolean = false,
    ) {
        // The selected index is written first and unconditionally, so the tab indicator follows
        // the user even when no fetch follows. updateTabSelectOnly lets pager swipes sync the
        // index without starting a load.
        _gameRankUiState.update { state ->
            state.copy(
                selectedTabIndex = tabIndex,
            )
        }

        if (updateTabSelectOnly) return

        // An index outside the tab list is ignored after the selection update, so no fetch is
        // made.
        val selectedTab =
            _gameRankUiState.value.rankingGameTabs.getOrNull(tabIndex) ?: return
        val selectedTabId = selectedTab.id

        // 如果已加载过，无需重新加载
        val selectedPage = _gameRankUiState.value.rankPages[selectedTabId] ?: return
        if (selectedPage.dataLoaded) return

        viewModelScope.launch(Dispatchers.IO) {
            manualLoadRankList(selectedTabId, isRefreshing = false)
        }
    }

    /**
     * Loads one ranking page and records the result in that page's entry only. It is shared by
     * fetchRankingData and by the lazy tab loads in updateSelectedRankingTab.
     */
    private suspend fun manualLoadRankList(rankId: Long, isRefreshing: Boolean) {
        try {
            // 根据是否为刷新设置不同的加载状态
            _gameRankUiState.update { state ->
                val page = state.rankPages[rankId] ?: RankPageState(rankId = rankId)
                // Selects the tab being loaded. indexOfFirst gives -1 when rankId is not in the
                // current tab list.
                val newIndex =
                    _gameRankUiState.value.rankingGameTabs.indexOfFirst { it.id == rankId }
                // On a pull-to-refresh, the page keeps its current loadingState and its games, so
                // the list stays visible under the refresh indicator. Otherwise the page switches
                // to Loading.
                state.copy(
                    selectedTabIndex = newIndex,
                    rankPages = state.rankPages + (rankId to page.copy(
                        // 如果是刷新，保持当前数据但设置刷新状态
                        loadingState = if (isRefreshing) page.loadingState else LoadingState.Loading,
                        isRefreshing = isRefreshing,
                    )),
                )
            }

            when (val result = repository.getRankList(rankId)) {
                is ApiResponse.Success ->
                    _gameRankUiState.update { state ->
                        val page = state.rankPages[rankId] ?: RankPageState(rankId = rankId)
                        // Keeps whatever tab is selected now, so a user who switched tabs during
                        // the request is not pulled back.
                        val newIndex =
                            state.selectedTabIndex
                        // An empty result becomes an Empty state with a message. isRefreshing is
                        // cleared in every outcome, including the catch block, so the refresh
                        // indicator always stops.
                        state.copy(
                            selectedTabIndex = newIndex,
                            rankPages = state.rankPages + (rankId to page.copy(
                                games = result.data,
                                loadingState = when {
                                    // 有数据，显示成功状态
                                    result.data.isNotEmpty() -> LoadingState.Success
                                    // 如果没有数据，显示空状态
                                    else -> LoadingState.Empty("暂无排行榜数据")
                                },
                                isRefreshing = false,
                                dataLoaded = true,
                            )),
                        )
                    }
                is ApiResponse.BizError -> {
                    // The error replaces the page's loadingState while the page keeps its games
                    // list. The error is then passed to the global listener with its business
                    // code.
                    val msg = result.getFormattedErrorMessage()
                    _gameRankUiState.update { state ->
                        val page = state.rankPages[rankId] ?: RankPageState(rankId = rankId)
                        state.copy(
                            rankPages = state.rankPages + (rankId to page.copy(
                                loadingState = LoadingState.Error(msg),
                                isRefreshing = false,
                                dataLoaded = true,
                            )),
                        )
                    }
                    ApiResponse.errorListener?.invoke(
                        result.errorCode,
                        msg
                    )
                }

                is ApiResponse.UnknownError -> {
                    // UnknownError follows the same path as BizError, but it reports -1 as the
                    // code.
                    val msg = result.getFormattedErrorMessage()
                    _gameRankUiState.update { state ->
                        val page = state.rankPages[rankId] ?: RankPageState(rankId = rankId)
                        state.copy(
                            rankPages = state.rankPages + (rankId to page.copy(
                                loadingState = LoadingState.Error(msg),
                                isRefreshing = false,
                                dataLoaded = true,
                            )),
                        )
                    }
                    ApiResponse.errorListener?.invoke(-1, msg)
                }
            }
        } catch (e: Throwable) {
            // The failure is recorded on this page only, and dataLoaded is set to true, so
            // switching back to the tab does not retry it on its own.
            _gameRankUiState.update { state ->
                val page = state.rankPages[rankId] ?: RankPageState(rankId = rankId)
                state.copy(
                    rankPages = state.rankPages + (rankId to page.copy(
                        loadingState = LoadingState.Error(throwable = e),
                        isRefreshing = false,
                        dataLoaded = true,
                    )),
                )
            }
        }
    }

    // 重试加载排行榜数据
    fun retryLoadingRanking() {
        // Clearing dataLoaded makes the guard in initLoadRankingData pass, so tabs and the first
        // page are fetched again even if the state was Success.
        _gameRankUiState.update { it.copy(dataLoaded = false) }
        initLoadRankingData()
    }

    // 重试加载游戏推荐模块数据
    fun retryLoadingGameRecomm() {
        // This clears the cache-path flag. The reload itself goes straight to the network with the
        // refresh indicator shown, and the cache is skipped.
        gameRecommDataLoaded = false
        refreshGameRecommModules()
    }

    // 清除错误消息
    fun clearRecommErrorMessage() {
        // Callers use this after showing the one-shot error, so the same message is not shown
        // again.
        _gameRecommUiState.value = _gameRecommUiState.value.copy(errorMessage = null)
    }

    // 刷新游戏推荐模块数据
    fun refreshGameRecommModules(showLoading: Boolean = true) {
        // Fetches the network response. showLoading controls only the pull-to-refresh indicator,
        // and the indicator is cleared as soon as the call returns, whatever the result.
        viewModelScope.launch {
            _gameRecommUiState.value = _gameRecommUiState.value.copy(
                isRefreshing = showLoading,
            )
            val apiResponse = repository.getGameRecommModules()
            _gameRecommUiState.value = _gameRecommUiState.value.copy(
                isRefreshing = false,
            )
            when (apiResponse) {
                is ApiResponse.Success -> {
                    // Applies the same banner-first processing as the cache path, so the cached
                    // and fresh lists have the same module order.
                    val modules = processGameRecommModules(apiResponse.data.modules)
                    _gameRecommUiState.value =
                        _gameRecommUiState.value.copy(
                            modules = modules,
                            loadingState = if (modules.isEmpty()) {
                                LoadingState.Empty()
                            } else {
                                LoadingState.Success
                            },
                            errorMessage = null,
                        )
                }

                else -> Unit
            }
            // A failed refresh keeps the state as Success if content is already on screen, and
            // shows Error only when nothing has loaded yet. errorMessage is set in both cases so
            // the UI can show a transient message.
            when (apiResponse) {
                is ApiResponse.BizError -> {
                    val msg = apiResponse.getFormattedErrorMessage()
                    _gameRecommUiState.value =
                        _gameRecommUiState.value.copy(
                            loadingState =
                                _gameRecommUiState.value.loadingState.takeIf {
                                    it is LoadingState.Success
                                } ?: LoadingState.Error(msg),
                            errorMessage = msg,
                        )
                    // The global error listener gets the business code and the formatted message.
                    ApiResponse.errorListener?.invoke(
                        apiResponse.errorCode,
                        msg
                    )
                }

                is ApiResponse.UnknownError -> {
                    val msg = apiResponse.getFormattedErrorMessage()
                    _gameRecommUiState.value =
                        _gameRecommUiState.value.copy(
                            loadingState =
                                _gameRecommUiState.value.loadingState.takeIf {
                                    it is LoadingState.Success
                                } ?: LoadingState.Error(msg),
                            errorMessage = msg,
                        )
                    // UnknownError has no code, so -1 is reported.
                    ApiResponse.errorListener?.invoke(-1, msg)
                }

                else -> {}
            }
        }
    }

    // 处理页面切换
    fun updateHotSearchIndex(index: Int) {
        // An index outside the hot word list is ignored. With an empty list, every index is
        // ignored.
        val currentState = _gameRecommUiState.value
        if (index in currentState.hotSearchWords.indices) {
            _gameRecommUiState.value =
                currentState.copy(hotSearchIndex = index)
        }
    }

    /**
     * Records the position in memory only, without touching SavedStateHandle. This suits frequent
     * updates during a scroll.
     */
    fun updateRecommHorizontalScrollPosition(moduleId: Long, position: HorizontalScrollPosition) {
        recommHorizontalScrollPositions.updateRuntimeRecommHorizontalScrollPosition(moduleId, position)
    }

    /**
     * Modules with no recorded position start from a default HorizontalScrollPosition.
     */
    fun getRecommHorizontalScrollPosition(moduleId: Long): HorizontalScrollPosition =
        recommHorizontalScrollPositions[moduleId] ?: HorizontalScrollPosition()

    /**
     * Updates the in-memory map and then writes every entry to SavedStateHandle as one
     * "id:index:offset" string per module. For example, module 42 at index 3 is stored as "42:3:"
     * followed by its offset, and that list is what the constructor restores from.
     */
    fun persistRecommHorizontalScrollPosition(moduleId: Long, position: HorizontalScrollPosition) {
        recommHorizontalScrollPositions.updateRuntimeRecommHorizontalScrollPosition(
            moduleId,
            position,
        )
        savedStateHandle[KEY_RECOMM_HORIZONTAL_SCROLL_POSITIONS] =
            recommHorizontalScrollPositions.map { (id, value) -> "$id:${value.index}:${value.offset}" }
    }

    /**
     * Removes positions for modules that are no longer shown. SavedStateHandle is rewritten only
     * when at least one entry was removed.
     */
    fun pruneRecommHorizontalScrollPositions(validModuleIds: Set<Long>) {
        val removed = recommHorizontalScrollPositions.keys.removeAll { moduleId ->
            moduleId !in validModuleIds
        }
        if (removed) {
            savedStateHandle[KEY_RECOMM_HORIZONTAL_SCROLL_POSITIONS] =
                recommHorizontalScrollPositions.map { (id, value) -> "$id:${value.index}:${value.offset}" }
        }
    }

    /**
     * Each parameter defaults to the current value, so callers pass only the fields that changed.
     * For example, updateBackgroundState(progress = 0.5f) keeps both URLs and the banner height.
     */
    fun updateBackgroundState(
        currentUrl: String? = _backgroundTransitionState.value.currentUrl,
        nextUrl: String? = _backgroundTransitionState.value.nextUrl,
        progress: Float = _backgroundTransitionState.value.progress,
        bannerHeight: Dp = _backgroundTransitionState.value.bannerHeight,
    ) {
        val newState = BackgroundState(
            currentUrl = currentUrl,
            nextUrl = nextUrl,
            progress = progress,
            bannerHeight = bannerHeight,
        )
        val currentState = _backgroundTransitionState.value
        // Returns without writing when nothing changed.
        if (currentState == newState) return
        _backgroundTransitionState.value = newState
    }

    fun updateRecommListScrollOffset(scrollOffset: Float) {
        // An unchanged offset is not written again.
        if (_recommListScrollOffset.value == scrollOffset) return
        _recommListScrollOffset.value = scrollOffset
    }

    fun onDownloadClick(isDownloading: Boolean) {
        // Sends the download-manager click event with the game library as its entrance before
        // navigating.
        AnalyticsManager.trackEvent(
            "DownloadManagerButtonClick",
            AnalyticsManager.ParamsBuilder()
                .putString("source_entrance", "GameLibrary")
                .build(),
        )
        navigator.navigateToDownload()
    }

    fun onSearchClick() {
        AnalyticsManager.trackSearchButtonClick(sourceEntrance = "GameLibrary")
        // The hot search word showing at the moment of the click becomes the search screen's
        // default keyword.
        val defaultKeyword = _gameRecommUiState.value.currentHotSearchWord
        navigator.navigateToSearch("GameLibrary", defaultKeyword)
    }

    fun onNotInstallClick(game: IGameInfo) {
        // Opens the game's detail page by its id.
        navigator.navigateToGameDetail(game.id)
    }

    fun startGameAcceleration(game: Game,gameService: GameServer? = null, source: String) {
        // Passes the game, the optional server and the source to the acceleration use case's
        // prepare step.
        startAccelerationUseCase.prepare(game,gameService, source)
    }

    // 视频播放埋点
    fun trackVideoPlayback(mediaItem: MediaItem, gameModule: com.ld.acc.core.data.module.GameRecommItem) {
        // The media item id is compared with each game id converted to a string, so the two must
        // use the same numeric format. If no game matches, gameName is null but the event is still
        // sent.
        val gameId = mediaItem.id
        // Only Category 1+5 and Category Collection modules carry video, so for any other module
        // type no event is sent.
        val (gameName, moduleName) = when (gameModule) {
            is Category1Plus5Module -> {
                gameModule.category1Plus5List
                    .find { it.gameInfo.id.toString() == gameId }
                    ?.gameInfo?.gameName to "Category 1+5"
            }

            is CategoryCollectionModule -> {
                gameModule.categoryCollRes
                    .find { it.gameInfo.id.toString() == gameId }
                    ?.gameInfo?.gameName to "Category Collection"
            }

            else -> return // 未知模块类型，直接返回
        }

        AnalyticsManager.trackGameModuleClick(
            pageName = "GameLibrary",
            moduleId = gameModule.moduleId.toString(),
            moduleName = gameModule.moduleName,
            moduleType = moduleName,
            contentId = gameId,
            contentType = "Video",
            contentSwitchingType = "single game",
            gameId = gameId,
            gameName = gameName,
        )
    }

    /**
     * Finds the clicked item's module in the current recommendation list and sends one analytics
     * event that describes the click. If no module has that id, no event is sent and null is
     * returned.
     */
    private fun trackModuleClick(
        item: JumpableItem,
        moduleId: Long,
    ): com.ld.acc.core.data.module.GameRecommItem? {
        val module =
            _gameRecommUiState.value.modules.find { it.moduleId == moduleId }
        // These fields stay null unless the branches below find values for them, and null fields
        // are passed to the event as they are.
        var clickTarget: String? = null
        var clickTargetType: String? = null
        var gameId: String? = null
        var gameName: String? = null
        var isMoreClick: Boolean? = null
        if (module != null) {
            val moduleType = when (module) {
                is BannerModule -> "Banner"
                is ActivityTopicModule -> "Activity topics"
                is GameListModule -> "Game List"
                is CategoryCollectionModule -> "Category Collection"
                is Category1Plus5Module -> "Category 1+5"
                else -> "Unknown"
            }

            // Maps the item's numeric jump type to a label. Any value other than 1 to 4 leaves the
            // label null.
            val jumpType = when (item.jumpType) {
                1 -> "single game"
                2 -> "game list"
                3 -> "internal link"
                4 -> "external link"
                else -> null
            }
            when (item) {
                is GameJumpableItem -> {
                    // In a Game List module, the clicked game's id goes into gameId and
                    // clickTarget stays null. The Category branches below also set clickTarget.
                    gameId = item.id.toString()
                    when (module) {
                        is GameListModule -> {
                            clickTargetType = "Game icon"
                            gameName = module.gameListRes.find { it.id == item.id }
                                ?.gameName
                        }

                        is Category1Plus5Module -> {
                            // In a Category 1+5 module, the first entry is the large card: it
                            // counts as Video when it has a non-blank videoAsset and as Photo
                            // otherwise. Every other entry counts as a game icon.
                            module.category1Plus5List.find { it.gameInfo.id == item.id }
                                ?.let {
                                    clickTargetType =
                                        if (module.category1Plus5List.first() == it) {
                                            if (it.videoAsset.isNotBlank()) "Video" else "Photo"
                                        } else {
                                            "Game icon"
                                        }
                                    clickTarget = it.gameInfo.id.toString()
                                    gameName = it.gameInfo.gameName
                                }
                        }

                        is CategoryCollectionModule -> {
                            // In a Category Collection module, each entry is Video or Photo
                            // depending on whether its videoAsset is blank. If no entry matches,
                            // the target type stays null.
                            module.categoryCollRes.find { it.gameInfo.id == item.id }
                                ?.let {
                                    clickTargetType =
                                        if (it.videoAsset.isNotBlank()) {
                                            "Video"
                                        } else {
                                            "Photo"
                                        }
                                    clickTarget = it.gameInfo.id.toString()
                                    gameName = it.gameInfo.gameName
                                }
                        }

                        else -> {
                            // A game click in any other module type is counted as a game icon,
                            // with no target or name.
                            clickTargetType = "Game icon"
                        }
                    }
                }

                is BannerItem -> {
                    // A banner reports its own banner id as the target. The game fields are filled
                    // only when the banner carries gameInfo.
                    clickTarget = item.bannerId.toString()
                    clickTargetType = "Photo"
                    item.gameInfo?.also {
                        gameId = it.id.toString()
                        gameName = it.gameName
                    }
                }

                is GameMoreJumpableItem -> {
                    // The "more" button has no target id. It is marked with moreButton = true.
                    clickTargetType = "Photo"
                    isMoreClick = true
                }

                is ThemedDetailJumpableItem -> {
                    // The activity topic id is the target, and the topic's game fields are added
                    // when the topic has gameInfo.
                    clickTarget = item.topic.activityTopicId.toString()
                    clickTargetType = "Photo"
                    item.topic.gameInfo?.let {
                        gameId = it.id.toString()
                        gameName = it.gameName
                    }
                }

                else -> {}
            }
            // One event is sent per click. It combines the module type, the jump label and
            // whatever target and game values the branches above filled in.
            AnalyticsManager.trackGameModuleClick(
                pageName = "GameLibrary",
                moduleId = moduleId.toString(),
                moduleName = module.moduleName,
                moduleType = moduleType,
                contentId = clickTarget,
                contentType = clickTargetType,
                contentSwitchingType = jumpType,
                gameId = gameId,
                gameName = gameName,
                moreButton = isMoreClick
            )
        }
        return module
    }

    /**
     * Sends the analytics event before the item's own jump logic navigates, so the event uses the
     * module list as it was at the moment of the click.
     */
    fun onItemClicked(item: JumpableItem, moduleId: Long) {
        trackModuleClick(item, moduleId)
        // 执行条目的跳转逻辑
        item.handleJump(navigator)
    }
}
