/*
 * Loads one game's guide and exposes it through a single state flow, showing cached data first and
 * then replacing it with a network result. It also sends taps on download guide entries to deep
 * links, QQ group joining, in-app web pages or external apps, and logs analytics events along the
 * way. loadGameGuide stores the game id and name that refreshGameGuide and the click handlers
 * read. Until it has run once, refreshGameGuide does nothing. Every state update copies the
 * previous GameGuideUiState, so fields that are not named keep their values.
 */
package com.ld.acc.game.ui.gameguide

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.DownloadGuide
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.formattedErrorMessage
import com.ld.acc.core.util.AppUtils
import com.ld.acc.core.util.QQGroupJoinUtils
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GameGuideViewModel
    @Inject
    constructor(
        private val accountRepository: AccountRepository,
    ) : BaseViewModel() {
        // Written only by replacing the whole value with a copy, so collectors always see one
        // complete state.
        private val _uiState = MutableStateFlow(GameGuideUiState())
        val uiState: StateFlow<GameGuideUiState> = _uiState.asStateFlow()

        // 当前加载的游戏ID
        private var loadedGameId: Long? = null

        // 当前游戏名
        private var loadedGameName: String? = null

        // Only errorMessage is cleared; an Error loadingState set by a failed refresh stays as it
        // is.
        fun clearErrorMessage() {
            _uiState.value = _uiState.value.copy(errorMessage = null)
        }

        fun clearSuccessMessage() {
            _uiState.value = _uiState.value.copy(successMessage = null)
        }

        // When the same game is loaded again, no force flag is set and a guide is already shown,
        // the full reload is skipped. For example, loadGameGuide(7, "A") and then loadGameGuide(7,
        // "B") takes the early return, so loadedGameName stays "A".
        fun loadGameGuide(
            gameId: Long,
            gameName: String,
            forceRefresh: Boolean = false,
        ) {
            // 如果已经加载了相同游戏的数据且不是强制刷新，则只刷新数据
            if (!forceRefresh &&
                loadedGameId == gameId &&
                _uiState.value.gameGuide != null
            ) {
                // Default false here, so the pull indicator is shown and no open event is logged.
                refreshGameGuide()
                return
            }

            // 保存游戏ID和名称
            loadedGameId = gameId
            // Stored before launching, because refreshGameGuide reads loadedGameId rather than
            // taking the id as an argument.
            loadedGameName = gameName

            // 显示加载状态
            _uiState.value =
                _uiState.value.copy(
                    loadingState = LoadingState.Loading,
                    errorMessage = null,
                )

            // The cache read and the network refresh run one after the other in one coroutine. If
            // the cache misses or throws, loadingState stays Loading until the network result
            // arrives.
            viewModelScope.launch {
                // 先尝试加载缓存
                try {
                    val cacheResponse = accountRepository.gameGuideCache(gameId)
                    // Any non-Success cache result is ignored silently, and no error reaches the
                    // UI from the cache step.
                    if (cacheResponse is ApiResponse.Success) {
                        _uiState.value =
                            _uiState.value.copy(
                                gameGuide = cacheResponse.data,
                                loadingState = LoadingState.Success,
                                errorMessage = null,
                            )
                    }
                } catch (e: Exception) {
                    // 缓存加载失败不影响流程，继续刷新数据
                }

                // 无论缓存是否成功，都刷新数据
                refreshGameGuide(true)
            }
        }

        // hideRefreshing is true only on the first-load path. It suppresses the refreshing
        // indicator and enables the analytics event. Because the check is != true, null acts like
        // false and shows the indicator.
        fun refreshGameGuide(hideRefreshing: Boolean? = false) {
            if (loadedGameId == null) return

            _uiState.value =
                _uiState.value.copy(
                    isRefreshing = hideRefreshing != true,
                )

            viewModelScope.launch {
                try {
                    // The id is read when the coroutine runs, so it reflects the latest
                    // loadGameGuide call.
                    val response = accountRepository.gameGuide(loadedGameId!!)
                    if (response is ApiResponse.Success) {
                        // Logged once per first load: "DownloadGuideButtonClick" if the guide has
                        // download entries, otherwise "FAQButtonClick".
                        if (hideRefreshing == true) {
                            AnalyticsManager.trackEvent(
                                when (response.data.hasDownloadGuide()) {
                                    true -> "DownloadGuideButtonClick"
                                    false -> "FAQButtonClick"
                                },
                                AnalyticsManager
                                    .ParamsBuilder()
                                    .putString("game_id", loadedGameId?.toString().orEmpty())
                                    .putString("game_name", loadedGameName.orEmpty())
                                    .build(),
                            )
                        }
                        _uiState.value =
                            _uiState.value.copy(
                                gameGuide = response.data,
                                loadingState = LoadingState.Success,
                                isRefreshing = false,
                                errorMessage = null,
                            )
                    } else if (response is ApiResponse.BizError) {
                        // The guide shown before is kept in state; only loadingState changes to
                        // Error.
                        _uiState.value =
                            _uiState.value.copy(
                                loadingState = LoadingState.Error(response.formattedErrorMessage),
                                isRefreshing = false,
                            )

                        // 调用全局错误监听器
                        ApiResponse.errorListener?.invoke(
                            response.errorCode,
                            response.formattedErrorMessage,
                        )
                    } else if (response is ApiResponse.UnknownError) {
                        // This error has no code of its own, so -1 is passed to the global
                        // listener.
                        _uiState.value =
                            _uiState.value.copy(
                                loadingState = LoadingState.Error(response.formattedErrorMessage),
                                isRefreshing = false,
                            )

                        // 调用全局错误监听器
                        ApiResponse.errorListener?.invoke(-1, response.formattedErrorMessage)
                    }
                } catch (e: Exception) {
                    // Exceptions from the repository call become an Error state with a prefixed
                    // message, but the global error listener is not called here.
                    _uiState.value =
                        _uiState.value.copy(
                            loadingState = LoadingState.Error("刷新失败: ${e.message}", e),
                            isRefreshing = false,
                        )
                }
            }
        }

        // Every tap is logged first. Routing then checks, in order, the ldboost scheme, QQ group
        // jump, internal web view, and finally the external app.
        fun onClickDownloadGuide(downloadGuide: DownloadGuide) {
            AnalyticsManager.trackEvent(
                "DownloadGuidanceClick",
                AnalyticsManager
                    .ParamsBuilder()
                    .putString("game_id", loadedGameId?.toString().orEmpty())
                    .putString("game_name", loadedGameName.orEmpty())
                    .putString("guidance_type", downloadGuide.title)
                    .putString("link_url", downloadGuide.url)
                    .putString("link_url_id", downloadGuide.downloadWayType().name)
                    .build(),
            )
            if (downloadGuide.url.startsWith("ldboost://")) {
                // If the in-app deep link cannot be handled, the same URL is handed to an external
                // app instead.
                navigator.navigateToDeepLink(downloadGuide.url) { success, error ->
                    if (!success) {
                        AppUtils.toAppExternal(downloadGuide.url)
                    }
                }
            } else if (downloadGuide.isQQGroupJump()) {
                // This path logs a second event, GroupChatClick, after DownloadGuidanceClick.
                onJumpQQGroup(downloadGuide.url)
            } else if (downloadGuide.isInternalWebView()) {
                navigator.navigateToWeb(downloadGuide.url)
            } else {
                AppUtils.toAppExternal(downloadGuide.url)
            }
        }

        // Can also be called directly. The game id and name fall back to empty strings if no guide
        // has been loaded.
        fun onJumpQQGroup(qqGroupLink: String) {
            AnalyticsManager.trackEvent(
                "GroupChatClick",
                AnalyticsManager
                    .ParamsBuilder()
                    .putString("game_id", loadedGameId?.toString().orEmpty())
                    .putString("game_name", loadedGameName.orEmpty())
                    .build(),
            )
            QQGroupJoinUtils.joinQQGroup(navigator, qqGroupLink)
        }
    }
