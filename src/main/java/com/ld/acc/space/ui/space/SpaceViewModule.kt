/*
 * Drives the space screen: it merges installed games with promoted banners, promoted list entries
 * and a floating promotion into one SpaceUiState, and also holds the hot-search words, the saved
 * tab index, the list scroll offset and the banner background transition. Loading starts in
 * onDependenciesReady. loadData shows cached games, and refreshData then replaces them with
 * freshly scanned games and fresh promotion config. Every game update passes through
 * updateUiWithData, which splits the promoted modules and drops promotions for games already in
 * the list. _uiState is the single mutable source; uiState is the read-only view exposed to the
 * UI.
 */
package com.ld.acc.space.ui.space

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackSearchButtonClick
import com.ld.acc.core.data.module.BannerItem
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.SpaceBannerPromotedModule
import com.ld.acc.core.data.module.SpaceGameListPromotedModule
import com.ld.acc.core.data.module.SpacePromotedGameItem
import com.ld.acc.core.data.module.SpacePromotedInfo
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.domain.usecase.GetCachedLocalGamesUseCase
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class SpaceViewModule @Inject constructor(
    @ApplicationContext private val context: Context,
    private val startAccelerationUseCase: StartAccelerationUseCase,
    private val accountRepository: AccountRepository,
    internal val getCachedLocalGamesUseCase: GetCachedLocalGamesUseCase,
    internal val scanAndCacheLocalGamesUseCase: ScanAndCacheLocalGamesUseCase,
    internal val configRepository: ConfigRepository,
    private val appMessenger: AppMessenger,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase,
) : BaseViewModel() {
    companion object {
        private const val KEY_SPACE_TAB_INDEX = "key_space_tab_index"

        /**
         * Empty state that updateUiWithData uses when the game list is empty. It is internal, so
         * other classes in the module can reuse the same value.
         */
        internal val NO_GAMES_EMPTY =
            LoadingState.Empty(
                "去游戏库看看吧",
                "立即前往",
                "未检测到已安装的游戏",
                R.drawable.ic_no_game,
            )
    }

    /**
     * Internal rather than private, so code elsewhere in the module, such as the collectors built
     * with this view model, can reach the mutable state.
     */
    internal val _uiState = MutableStateFlow(SpaceUiState())

    private val _backgroundTransitionState = MutableStateFlow(BackgroundState())

    /**
     * The appPropState value is ignored and only the latest _uiState is passed on. stateIn keeps
     * the flow active for 5000 ms after the last subscriber leaves and starts from the current
     * _uiState value.
     */
    val uiState: StateFlow<SpaceUiState> =
        combine(
            _uiState,
            settingsPreferencesUseCase.appPropState,
        ) { state,
            _ ->
            state
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            _uiState.value,
        )

    val backgroundTransitionState: StateFlow<BackgroundState> = _backgroundTransitionState.asStateFlow()

    private val _listScrollOffset = MutableStateFlow(1000f)
    val listScrollOffset: StateFlow<Float> = _listScrollOffset.asStateFlow()

    // SharedFlow 和 消息处理
    internal val _navigateToVASpaceCommand = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * With a buffer of one, an emit does not have to wait for a busy collector. Emissions made
     * while nothing is collecting are dropped, not replayed.
     */
    val navigateToVASpaceCommand: SharedFlow<Unit> = _navigateToVASpaceCommand.asSharedFlow()

    init {
        startInitialization()
    }

    /**
     * 提取Banner和列表推广项
     */
    private fun extractPromotedModules(promotedInfo: SpacePromotedInfo?): Triple<List<BannerItem>, List<SpacePromotedGameItem>, List<SpacePromotedGameItem>> {
        // Modules are walked in order. Banners are concatenated, and game-list items are split on
        // isFloating. An unknown module type is skipped. A null promotedInfo or null modules gives
        // three empty lists.
        val allBannerPromotedItems = mutableListOf<BannerItem>()
        val allListPromotedItems = mutableListOf<SpacePromotedGameItem>()
        val allFloatPromotedItems = mutableListOf<SpacePromotedGameItem>()

        promotedInfo?.modules?.forEach { module ->
            when (module) {
                is SpaceBannerPromotedModule -> {
                    allBannerPromotedItems.addAll(module.banners)
                }

                is SpaceGameListPromotedModule -> {
                    module.gameListRes.forEach { item ->
                        if (item.isFloating()) {
                            allFloatPromotedItems.add(item)
                        } else {
                            allListPromotedItems.add(item)
                        }
                    }
                }

                else -> Unit // 忽略未知类型
            }
        }
        return Triple(allBannerPromotedItems, allListPromotedItems, allFloatPromotedItems)
    }

    /**
     * 过滤掉已在游戏列表中显示的推广项
     */
    private fun filterDuplicatePromotions(
        games: List<Game>,
        bannerItems: List<BannerItem>,
        listItems: List<SpacePromotedGameItem>,
        listFloatItems: List<SpacePromotedGameItem>,
    ): FilteredPromotionData {
        // A promotion is removed when its package id matches an installed game. A banner with no
        // gameInfo or no packageId is kept. Only the first floating item that survives is
        // returned. For example, with games a and b and floating items a, c and d, the floating
        // item is c.
        val downloadedGamePackageIds = games.map { it.packageId }.toSet()

        val filteredBanners =
            bannerItems.filter { item -> item.gameInfo?.packageId?.let { it !in downloadedGamePackageIds } ?: true }
        val filteredListItems = listItems.filterNot { it.gameInfo.packageId in downloadedGamePackageIds }
        val filteredListFloatItems = listFloatItems.filterNot { it.gameInfo.packageId in downloadedGamePackageIds }

        return FilteredPromotionData(
            banners = filteredBanners,
            listItems = filteredListItems,
            floatingItem = filteredListFloatItems.firstOrNull(),
        )
    }

    /**
     * 加载热搜词
     */
    private fun loadHotSearchWords() {
        viewModelScope.launch {
            // The cached words are shown first, and the network result then overwrites them. Both
            // writes reset the index to 0. If the network call fails, the cached words stay.
            val cachedResult = accountRepository.hotSearchCache()

            if (cachedResult is ApiResponse.Success) {
                val hotSearchList =
                    cachedResult.data.builtInSearchList
                        .map { it.gameName }
                _uiState.value =
                    _uiState.value.copy(
                        hotSearchWords = hotSearchList,
                        currentHotSearchIndex = 0,
                    )
            }

            val result = accountRepository.hotSearch()
            when (result) {
                is ApiResponse.Success -> {
                    val hotSearchList =
                        result.data.builtInSearchList
                            .map { it.gameName }
                    _uiState.value =
                        _uiState.value.copy(
                            hotSearchWords = hotSearchList,
                            currentHotSearchIndex = 0,
                        )
                }

                else -> {
                }
            }
        }
    }

    private fun observeNavigateToVASpaceMessage() {
        viewModelScope.launch {
            // This suspends for as long as viewModelScope lives. Each app event goes to a
            // collector that holds this view model.
            appMessenger.appEvents.collect(NavigateToVASpaceCollector(this@SpaceViewModule))
        }
    }

    private fun updateUiWithData(
        games: List<Game>,
        promotedInfo: SpacePromotedInfo?,
    ) {
        // Every write of the game list ends here. isRefreshing is cleared and error is reset, so a
        // successful refresh also removes an earlier error message.
        val (allBanners, allListItems, allFloatItems) = extractPromotedModules(promotedInfo)
        val filteredData = filterDuplicatePromotions(games, allBanners, allListItems, allFloatItems)
        val currentState = _uiState.value

        _uiState.value =
            currentState.copy(
                // 更新游戏列表
                games = games.map { game -> SpaceGameItemUiState(game, game.gameAssistants) },
                // 更新状态为成功或空
                loadingState = if (games.isEmpty()) NO_GAMES_EMPTY else LoadingState.Success,
                isRefreshing = false,
                error = null,

                // 更新Banner推广项
                bannerPromotedItems = filteredData.banners,

                // 更新列表推广项
                listPromotedItems = filteredData.listItems,
                floatingPromotedItem = filteredData.floatingItem,
                showFloatingPromoted = filteredData.floatingItem != null,
            )
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 用户关闭某个Banner推广项
     */
    fun dismissBannerPromotedItem(bannerId: Long) {
        viewModelScope.launch {
            // Passing false means a full dismissal. The banner is removed locally only when the
            // repository reports success. A null banner list stays null.
            val isDismissed = configRepository.dismissPromotedItem(bannerId, false)
            if (isDismissed) {
                val currentState = _uiState.value
                _uiState.value =
                    currentState.copy(
                        bannerPromotedItems = currentState.bannerPromotedItems?.filter { it.bannerId != bannerId },
                    )
            } else {
                LogUtils.e("SpaceViewModule", "Banner推广项关闭失败")
            }
        }
    }

    /**
     * 用户关闭某个列表推广项
     */
    fun dismissListPromotedItem(
        bannerId: Long,
        justUpdateLastShowed: Boolean,
    ) {
        viewModelScope.launch {
            // The local list is filtered whenever the repository succeeds, whatever
            // justUpdateLastShowed is. A dismissed floating item keeps its value in
            // floatingPromotedItem and is only hidden through showFloatingPromoted.
            val isDismissed = configRepository.dismissPromotedItem(bannerId, justUpdateLastShowed)
            if (isDismissed) {
                val currentState = _uiState.value
                val newListItems = currentState.listPromotedItems?.filter { it.bannerId != bannerId }
                val isFloatingDismissed = currentState.floatingPromotedItem?.bannerId == bannerId

                _uiState.value =
                    currentState.copy(
                        listPromotedItems = newListItems,
                        showFloatingPromoted = if (isFloatingDismissed) false else currentState.showFloatingPromoted,
                    )
            } else {
                LogUtils.e("SpaceViewModule", "列表推广项关闭失败")
            }
        }
    }

    fun getInitialPage(): Int {
        // runBlocking blocks the calling thread until DataStore returns. The result falls back to
        // 0 and is read from the same key that saveTabIndex writes.
        return runBlocking { DataStoreUtils.get<Int>(context, KEY_SPACE_TAB_INDEX, 0) }
    }

    /**
     * 加载数据（初始加载）
     */
    fun loadData() {
        viewModelScope.launch {
            _uiState.value =
                _uiState.value.copy(
                    loadingState = LoadingState.Loading,
                    error = null,
                )

            try {
                // Promotion loading and cache reading run in parallel. runCatching turns a
                // promotion failure into null, so it never reaches the catch below. An exception
                // from loadCachedGames does reach the catch: the error state is set and
                // refreshData is skipped.
                val promotedInfoDeferred =
                    async {
                        val firstActiveConfigResult = runCatching { loadPromotedInfo() }
                        if (firstActiveConfigResult.isSuccess) {
                            firstActiveConfigResult.getOrNull()
                        } else {
                            LogUtils.e(
                                "SpaceViewModule",
                                "load_data_${"获取推广配置失败: ${firstActiveConfigResult.exceptionOrNull()}"}",
                            )
                            null
                        }
                    }

                val cachedGamesDeferred =
                    async {
                        loadCachedGames()
                    }

                val cachedGames = cachedGamesDeferred.await()
                val promotedInfo = promotedInfoDeferred.await()

                // 缓存数据不为空，先显示缓存数据，再刷新最新数据
                if (cachedGames.isNotEmpty()) {
                    updateUiWithData(cachedGames, promotedInfo)
                }
                // refreshData starts its own coroutine, so this coroutine finishes without waiting
                // for the refresh.
                refreshData()
            } catch (e: Exception) {
                _uiState.value =
                    _uiState.value.copy(
                        loadingState = LoadingState.Error("加载数据失败: ${e.message}", e),
                        error = "加载数据失败: ${e.message}",
                    )
            }
        }
    }

    /**
     * The steps run in order, but loadData and loadHotSearchWords only launch coroutines. Their
     * network work therefore overlaps with the subscriptions below.
     */
    override suspend fun onDependenciesReady() {
        // 1. 首次加载数据
        loadData()
        // 2. 加载热搜词
        loadHotSearchWords()

        // 3. 订阅排序变化
        viewModelScope.launch {
            // 排序后的列表直接刷新 UI（保持当前的推广信息），列表为空时显示空状态
            gameOrderManager.get().sortedGamesFlow.collect(SpaceUiStateCollector(this@SpaceViewModule))
        }

        observeNavigateToVASpaceMessage()
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // loadingState is left as it is at the start, so visible content stays on screen. On
        // success, updateUiWithData sets Success or NO_GAMES_EMPTY. On failure, loadingState
        // becomes Error and the refresh flag is cleared.
        viewModelScope.launch {
            // 刷新数据时不改变loadingState，只显示刷新指示器
            _uiState.value = _uiState.value.copy(isRefreshing = true)

            try {
                val promotedInfoDeferred =
                    async {
                        val firstActiveConfigResult = runCatching { refreshPromotedInfo() }
                        if (firstActiveConfigResult.isSuccess) {
                            firstActiveConfigResult.getOrNull()
                        } else {
                            LogUtils.e(
                                "SpaceViewModule",
                                "refresh_data_${"获取推广配置失败: ${firstActiveConfigResult.exceptionOrNull()}"}",
                            )
                            null
                        }
                    }

                val scannedGamesDeferred =
                    async {
                        // The scanned list replaces the games shown from the cache. It is also
                        // written when it is empty, which switches the screen to the empty state.
                        refreshScannedGames()
                    }

                val scannedGames = scannedGamesDeferred.await()
                val promotedInfo = promotedInfoDeferred.await()
                updateUiWithData(scannedGames, promotedInfo)
            } catch (e: Exception) {
                _uiState.value =
                    _uiState.value.copy(
                        loadingState = LoadingState.Error("刷新失败: ${e.message}", e),
                        isRefreshing = false,
                        error = "刷新失败: ${e.message}",
                    )
            }
        }
    }

    fun saveTabIndex(index: Int) {
        viewModelScope.launch {
            DataStoreUtils.put(context, KEY_SPACE_TAB_INDEX, index)
        }
    }

    fun updateListScrollOffset(offset: Float) {
        // An equal offset returns early. The StateFlow would also drop an equal value.
        if (_listScrollOffset.value == offset) return
        _listScrollOffset.value = offset
    }

    fun updateBackgroundState(
        currentUrl: String?,
        nextUrl: String?,
        progress: Float,
        bannerHeight: Dp,
    ) {
        // Each call replaces the whole background state; fields are not merged one by one.
        _backgroundTransitionState.value =
            BackgroundState(
                currentUrl = currentUrl,
                nextUrl = nextUrl,
                progress = progress,
                bannerHeight = bannerHeight,
            )
    }

    fun updateHotSearchIndex(index: Int) {
        val currentState = _uiState.value
        // 只有当索引有效时才更新，提高安全性
        if (index in 0..<currentState.hotSearchWords.size) {
            _uiState.value = currentState.copy(currentHotSearchIndex = index)
        }
    }

    fun onDownloadClick(isDownloading: Boolean) {
        // The download-manager click is tracked with the GameList entrance before navigating.
        AnalyticsManager.trackEvent(
            "DownloadManagerButtonClick",
            AnalyticsManager.ParamsBuilder()
                .putString("source_entrance", "GameList")
                .build(),
        )

        navigator.navigateToDownload()
    }

    fun onAccelerateButtonClick(
        game: Game,
        gameService: GameServer? = null,
        source: String,
    ) {
        // The game, the optional server and the source tag are passed unchanged to the
        // acceleration use case.
        startAccelerationUseCase.prepare(game, gameService, source)
    }

    /**
     * 更多游戏点击事件
     */
    fun onMoreGamesClick() {
        navigator.navigateToGameTab()
    }

    fun onSearchClick() {
        AnalyticsManager.trackSearchButtonClick("GameList")

        // 从 uiState 中获取当前显示的热搜词
        val currentHotSearchWord = _uiState.value.currentHotSearchWord

        navigator.navigateToSearch(
            "GameList",
            currentHotSearchWord, // 将当前热搜词作为参数传递
        )
    }
}
