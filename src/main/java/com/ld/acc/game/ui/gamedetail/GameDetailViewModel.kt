/*
 * Drives a game detail screen: it loads one game's detail, its recommended games and its tutorial
 * and strategy articles at the same time, and turns user actions into navigation, analytics events
 * and acceleration requests. All screen state lives in one private state flow. The public uiState
 * is that flow combined with the app config, so the visible assistant list is rebuilt whenever
 * either changes. Each load takes a new request number, and every loader writes through
 * updateUiState, which drops results that arrive after a newer load has started.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.base.ui.ImageViewerState
import com.ld.acc.base.util.GameAssistantUtils
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackGameHelperClick
import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.core.data.module.toGame
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.formattedErrorMessage
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.ui.component.LoadingState
import com.ld.video.model.MediaItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * Screen logic for one game detail page. Navigation comes from the inherited navigator, and
 * acceleration, settings and account data come from the injected collaborators.
 */
@HiltViewModel
class GameDetailViewModel
    @Inject
    constructor(
        private val repository: AccountRepository,
        private val configRepository: ConfigRepository,
        private val startAccelerationUseCase: StartAccelerationUseCase,
        private val settingsPreferencesUseCase: SettingsPreferencesUseCase,
    ) : BaseViewModel() {
        // The single writable source of screen state. Every method below changes the screen only
        // by replacing this value with a modified copy.
        private val _uiState = MutableStateFlow(GameDetailUiState())
        // Recomputes shownGameAssistants on each emission of either source, so a config change
        // updates the list without a reload. The 5000 ms WhileSubscribed window keeps the upstream
        // alive through short gaps with no collectors. _uiState.value is only the initial value
        // until the combine emits.
        val uiState: StateFlow<GameDetailUiState> =
            combine(_uiState, settingsPreferencesUseCase.appPropState) { currentState, appProp ->
                currentState.copy(
                    shownGameAssistants =
                        localHandleGameAssistants(
                            currentState.gameDetail,
                            appProp,
                        ),
                )
            }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), _uiState.value)
        // Increases once per load that actually starts. updateUiState compares against it to tell
        // current results from stale ones.
        private var loadRequestId: Int = 0
        // The game whose data is held or loading. loadGameDetail uses it to skip duplicate loads,
        // and refreshGameDetail uses it to know what to reload.
        private var loadedGameId: Long? = null
        // Stored by cacheParams. Nothing in this class reads it back.
        private var recommModuleId: String? = null
        private var recommModuleName: String? = null

        fun cacheParams(
            gameId: Long,
            recommModuleId: String?,
            recommModuleName: String?,
        ) {
            // Only the two recommendation-module values are stored; the gameId argument is not
            // kept.
            this.recommModuleId = recommModuleId
            this.recommModuleName = recommModuleName
        }

        suspend fun loadGameDetail(
            gameId: Long,
            forceRefresh: Boolean = false,
        ) {
            // A repeat call for the same game is skipped only when a detail is already held. For
            // example, if an earlier load for game 42 failed, gameDetail is still null, so a
            // second call for 42 loads again.
            if (!forceRefresh && loadedGameId == gameId && _uiState.value.gameDetail != null) return

            loadedGameId = gameId
            // Taken before the three loaders start, so all three writes of this load carry the
            // same number.
            val requestId = ++loadRequestId
            // Builds a new state instead of copying the old one. This drops the previous game's
            // detail, lists, messages, image viewer and text-expansion state. renderGeneration is
            // the only value carried forward, raised by one.
            _uiState.value =
                GameDetailUiState(
                    loadingState = LoadingState.Loading,
                    isRefreshing = forceRefresh,
                    isRecommendationsLoading = true,
                    isStrategyTutorialLoading = true,
                    renderGeneration = _uiState.value.renderGeneration + 1,
                )
            // supervisorScope runs the three requests at once and suspends until all of them
            // finish. Because it is a supervisor, a failure in one child does not cancel the other
            // two. Each loader also catches its own exceptions.
            supervisorScope {
                launch { loadPrimaryDetail(requestId, gameId) }
                launch { loadRecommendations(requestId, gameId) }
                launch { loadArticles(requestId, gameId) }
            }
        }

        fun onAccelerateClick(
            selectedService: GameServer? = null,
            source: String,
        ) {
            // Does nothing until a detail has loaded, because the acceleration request needs the
            // Game built from it.
            val game = _uiState.value.gameDetail?.toGame() ?: return
            startAccelerationUseCase.prepare(game, selectedService, source)
        }

        fun onBlogClick(
            url: String,
            title: String,
        ) {
            // A blank URL is ignored, so no web page opens with an empty address.
            if (url.isNotBlank()) {
                navigator.navigateToWeb(url, title)
            }
        }

        fun onDownloadDetail(isDownloading: Boolean) {
            // The analytics event is sent before navigating. The isDownloading argument is not
            // used in either step.
            AnalyticsManager.trackEvent(
                "DownloadManagerButtonClick",
                AnalyticsManager.ParamsBuilder()
                    .putString(
                        "source_entrance",
                        "GameDetail",
                    )
                    .build(),
            )

            navigator.navigateToDownload()
        }

        fun onDownloadGuideClick() {
            val gameDetail = _uiState.value.gameDetail ?: return
            navigator.navigateToGameGuide(gameDetail.id, gameDetail.gameName)
        }

        // The helper-click event is recorded only when a detail is loaded. The click itself is
        // always handed to GameAssistantUtils, with onDownloadGuideClick passed as the callback
        // for the download-guide entry.
        fun onGameAssistantClick(gameAssistant: GameAssistant) {
            val gameDetail = _uiState.value.gameDetail
            if (gameDetail != null) {
                AnalyticsManager.trackGameHelperClick(
                    "GameDetail",
                    gameDetail.id,
                    gameDetail.gameName,
                    gameDetail.packageId,
                    gameAssistant,
                )
            }
            GameAssistantUtils.onGameAssistantClick(navigator, gameAssistant, ::onDownloadGuideClick)
        }

        fun onMobileDataPlayRequest(onConfirm: () -> Unit) {
            // Once confirmed, the choice is remembered through configRepository, so later requests
            // play at once without showing the dialog again.
            if (configRepository.hasMobileDataPlayConfirmed()) {
                onConfirm()
                return
            }

            // The confirmation is saved only when the dialog's confirm button is pressed. No
            // cancel action is passed here.
            navigator.navigateToErrorDialogWithCallback(
                title = "是否使用数据流量播放？",
                content = "当前处于非Wifi网络",
                confirmText = "确认",
                cancelText = "取消",
                onConfirm = {
                    configRepository.setMobileDataPlayConfirmed()
                    onConfirm()
                },
            )
        }

        fun onRecommendedGameClick(game: Game) {
            navigator.navigateToGameDetail(game.id)
        }

        fun onTutorialClick(article: ArticleDetailVo) {
            navigator.navigateToArticleDetail(article.articleId)
        }

        fun onStrategyClick(article: ArticleDetailVo) {
            navigator.navigateToArticleDetail(article.articleId)
        }

        fun onVideoFullScreen(
            mediaItem: MediaItem,
            playerId: String,
        ) {
            // Passes lastPlayerId so the full-screen player can link back to the inline player it
            // came from.
            navigator.navigateToFullScreenVideo(
                id = mediaItem.id,
                videoUrl = mediaItem.videoUrl,
                imageUrl = mediaItem.imageUrl,
                title = mediaItem.title,
                aspectRatio = mediaItem.aspectRatio,
                autoPlay = mediaItem.autoPlay,
                showControls = mediaItem.showControls,
                lastPlayerId = playerId,
            )
        }

        fun onViewMoreStrategies() {
            val gameDetail = _uiState.value.gameDetail ?: return
            // Uses the same tutorial list screen as onViewMoreTutorials, told apart only by the
            // TutorialType.
            navigator.navigateToTutorialList(gameDetail.id, TutorialType.STRATEGY)
        }

        fun onViewMoreTutorials() {
            val gameDetail = _uiState.value.gameDetail ?: return
            navigator.navigateToTutorialList(gameDetail.id, TutorialType.ACCELERATION)
        }

        fun openImageViewer(
            images: List<String>,
            initialIndex: Int = 0,
        ) {
            // The index is clamped into range; for example, 7 with 3 images becomes 2, and -1
            // becomes 0. coerceIn needs a range whose maximum is at least its minimum, so callers
            // must pass at least one image.
            _uiState.value =
                _uiState.value.copy(
                    imageViewerState =
                        ImageViewerState(
                            isVisible = true,
                            currentIndex = initialIndex.coerceIn(0, images.size - 1),
                            images = images,
                        ),
                )
        }

        fun closeImageViewer() {
            _uiState.value = _uiState.value.copy(imageViewerState = ImageViewerState())
        }

        fun changeImageIndex(index: Int) {
            val viewerState = _uiState.value.imageViewerState
            // Indexes outside 0 until images.size, and calls made while the viewer is hidden,
            // leave the state unchanged.
            if (viewerState.isVisible && index >= 0 && index < viewerState.images.size) {
                _uiState.value =
                    _uiState.value.copy(imageViewerState = viewerState.copy(currentIndex = index))
            }
        }

        fun refreshGameDetail() {
            // Does nothing before the first load has set loadedGameId. The forced reload gets past
            // the duplicate-load check in loadGameDetail.
            if (loadedGameId != null) {
                viewModelScope.launch {
                    // Runs in viewModelScope because this function is not suspending. The reload
                    // therefore stops if the view model is cleared.
                    loadGameDetail(loadedGameId!!, forceRefresh = true)
                }
            }
        }

        fun clearErrorMessage() {
            _uiState.value = _uiState.value.copy(errorMessage = null)
        }

        fun clearSuccessMessage() {
            _uiState.value = _uiState.value.copy(successMessage = null)
        }

        fun checkGmsInstalled(): Boolean {
            // Returns false after sending the user to the GMS check screen. Callers should stop
            // their action when the result is false.
            if (!VirtualAppManager.isGmsInstalled()) {
                navigator.navigateToVASpaceWithGmsCheck()
                return false
            }
            return true
        }

        fun updateDescriptionState(
            isExpanded: Boolean,
            hasOverflow: Boolean,
        ) {
            val currentState = _uiState.value.descriptionExpandableState
            // Writes only when a flag actually changes, so repeated layout callbacks with the same
            // values produce no new state.
            if (currentState.isExpanded != isExpanded || currentState.hasOverflow != hasOverflow) {
                _uiState.value =
                    _uiState.value.copy(
                        descriptionExpandableState = ExpandableTextState(isExpanded, hasOverflow),
                    )
            }
        }

        fun updateBlogState(
            isExpanded: Boolean,
            hasOverflow: Boolean,
        ) {
            val currentState = _uiState.value.blogExpandableState
            // Uses the same change-only rule as updateDescriptionState, applied to the blog text
            // block.
            if (currentState.isExpanded != isExpanded || currentState.hasOverflow != hasOverflow) {
                _uiState.value =
                    _uiState.value.copy(
                        blogExpandableState = ExpandableTextState(isExpanded, hasOverflow),
                    )
            }
        }

        private suspend fun loadPrimaryDetail(
            requestId: Int,
            gameId: Long,
        ) {
            try {
                // Each response shape updates the state and then notifies the global
                // errorListener, if one is set. Unknown errors report code -1 because they carry
                // no business code.
                when (val response = repository.gameDetailV2(gameId)) {
                    is ApiResponse.Success -> {
                        val gameDetail = response.data
                        // On success only the primary fields change. The recommendation and
                        // article loaders clear their own loading flags.
                        updateUiState(requestId) {
                            it.copy(
                                gameDetail = gameDetail,
                                loadingState = LoadingState.Success,
                                isRefreshing = false,
                                errorMessage = null,
                            )
                        }
                        // Launched in viewModelScope instead of the supervisorScope, so
                        // loadGameDetail does not wait for the order-manager update. This launch
                        // also skips the request-id check.
                        viewModelScope.launch {
                            val orderManager = gameOrderManager.get()
                            orderManager.updateGameInfo(gameDetail.toGame())
                        }
                    }
                    is ApiResponse.BizError -> {
                        val errorMessage = response.formattedErrorMessage
                        // When the main detail fails, the other two loading flags are cleared as
                        // well, so the whole page shows the error state instead of partial
                        // spinners.
                        updateUiState(requestId) {
                            it.copy(
                                loadingState = LoadingState.Error(errorMessage),
                                isRefreshing = false,
                                isRecommendationsLoading = false,
                                isStrategyTutorialLoading = false,
                            )
                        }
                        ApiResponse.errorListener?.invoke(response.errorCode, errorMessage)
                    }
                    is ApiResponse.UnknownError -> {
                        val errorMessage = response.formattedErrorMessage
                        updateUiState(requestId) {
                            it.copy(
                                loadingState = LoadingState.Error(errorMessage),
                                isRefreshing = false,
                                isRecommendationsLoading = false,
                                isStrategyTutorialLoading = false,
                            )
                        }
                        ApiResponse.errorListener?.invoke(-1, errorMessage)
                    }
                }
            } catch (e: Exception) {
                // Exceptions are reported through loadingState, with the cause attached, and not
                // through the errorListener.
                updateUiState(requestId) {
                    it.copy(
                        loadingState = LoadingState.Error("加载游戏详情失败: ${e.message}", e),
                        isRefreshing = false,
                        isRecommendationsLoading = false,
                        isStrategyTutorialLoading = false,
                    )
                }
            }
        }

        private suspend fun loadArticles(
            requestId: Int,
            gameId: Long,
        ) {
            try {
                when (val response = repository.gameStrategyAcceleratorList(gameId)) {
                    is ApiResponse.Success -> {
                        val result = response.data
                        // Fills both lists from a single response, so tutorials and strategies
                        // always load or fail together.
                        updateUiState(requestId) {
                            it.copy(
                                tutorials = result.speedTutorialList,
                                strategies = result.gameGuideList,
                                isStrategyTutorialLoading = false,
                            )
                        }
                    }
                    is ApiResponse.BizError -> {
                        val errorMessage = response.formattedErrorMessage
                        // A failure here shows empty lists and a one-time errorMessage, which
                        // clearErrorMessage removes, while the main detail stays on screen.
                        updateUiState(requestId) {
                            it.copy(
                                tutorials = emptyList(),
                                strategies = emptyList(),
                                isStrategyTutorialLoading = false,
                                errorMessage = errorMessage,
                            )
                        }
                        ApiResponse.errorListener?.invoke(response.errorCode, errorMessage)
                    }
                    is ApiResponse.UnknownError -> {
                        val errorMessage = response.formattedErrorMessage
                        updateUiState(requestId) {
                            it.copy(
                                tutorials = emptyList(),
                                strategies = emptyList(),
                                isStrategyTutorialLoading = false,
                                errorMessage = errorMessage,
                            )
                        }
                        ApiResponse.errorListener?.invoke(-1, errorMessage)
                    }
                }
            } catch (e: Exception) {
                updateUiState(requestId) {
                    it.copy(
                        tutorials = emptyList(),
                        strategies = emptyList(),
                        isStrategyTutorialLoading = false,
                        errorMessage = "加载游戏攻略失败: ${e.message}",
                    )
                }
            }
        }

        private suspend fun loadRecommendations(
            requestId: Int,
            gameId: Long,
        ) {
            try {
                when (val response = repository.gameRecommendations(gameId)) {
                    is ApiResponse.Success -> {
                        updateUiState(requestId) {
                            it.copy(
                                recommendedGames = response.data.distinctBy { game -> game.id },
                                isRecommendationsLoading = false,
                            )
                        }
                    }
                    is ApiResponse.BizError -> {
                        val errorMessage = response.formattedErrorMessage
                        // Failure uses the same rule as the article loader: an empty list plus a
                        // one-time errorMessage, without changing loadingState.
                        updateUiState(requestId) {
                            it.copy(
                                recommendedGames = emptyList(),
                                isRecommendationsLoading = false,
                                errorMessage = errorMessage,
                            )
                        }
                        ApiResponse.errorListener?.invoke(response.errorCode, errorMessage)
                    }
                    is ApiResponse.UnknownError -> {
                        val errorMessage = response.formattedErrorMessage
                        updateUiState(requestId) {
                            it.copy(
                                recommendedGames = emptyList(),
                                isRecommendationsLoading = false,
                                errorMessage = errorMessage,
                            )
                        }
                        ApiResponse.errorListener?.invoke(-1, errorMessage)
                    }
                }
            } catch (e: Exception) {
                updateUiState(requestId) {
                    it.copy(
                        recommendedGames = emptyList(),
                        isRecommendationsLoading = false,
                        errorMessage = "加载推荐游戏失败: ${e.message}",
                    )
                }
            }
        }

        // Prepends the download guide when available and hides type-1 assistants when the app config disables them.
        private fun localHandleGameAssistants(
            gameDetail: GameDetail?,
            appProp: AppProp,
        ): List<GameAssistant> =
            gameDetail
                ?.let { detail ->
                    if (detail.hasDownloadGuide()) {
                        // The guide is placed first so it leads the list. With no detail loaded,
                        // the function returns an empty list.
                        listOf(GameAssistant.DOWNLOAD_GUIDE) + detail.gameAssistants
                    } else {
                        detail.gameAssistants
                    }
                }
                ?.filter { assistant ->
                    !(appProp.getDisableQukebaInGameDetail() && assistant.assistantType == 1)
                }
                ?: emptyList()

        // The single write path for all three loaders. The reducer sees the latest state, so the
        // loaders' field updates stack on each other instead of overwriting each other.
        private fun updateUiState(
            requestId: Int,
            reducer: (GameDetailUiState) -> GameDetailUiState,
        ) {
            // Drops results from a superseded load. For example, game 1 starts load 3, then the
            // user opens game 2, starting load 4. When game 1's late response arrives, 3 no longer
            // matches 4, so nothing is written.
            if (requestId != loadRequestId) return
            _uiState.value = reducer(_uiState.value)
        }
    }
