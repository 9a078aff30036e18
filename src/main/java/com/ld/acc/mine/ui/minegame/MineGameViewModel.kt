/*
 * Drives the my-games screen, which has a followed-games tab and a downloaded-games tab, by
 * holding one immutable MineGameUiState in a StateFlow that the UI collects. Every change replaces
 * the whole state with a copy of the latest value, so fields that other calls set are kept. Loads,
 * refresh and load-more run in viewModelScope, wait a fixed delay and then read lists from
 * MockData. Each tab keeps its own list and loading state. Error and success messages stay in the
 * state until the UI calls the matching clear method.
 */
package com.ld.acc.mine.ui.minegame

import androidx.lifecycle.viewModelScope

import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.mock.MockData
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.component.LoadingState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 我的游戏页面ViewModel
 * 管理我的关注和下载游戏页面的业务逻辑
 */
@HiltViewModel
class MineGameViewModel @Inject constructor() : BaseViewModel() {

    /**
     * This is the only writable copy of the state, and uiState exposes it read-only, so only this
     * class can change it.
     */
    private val _uiState = MutableStateFlow(MineGameUiState())
    val uiState: StateFlow<MineGameUiState> = _uiState.asStateFlow()

    /**
     * Loads the tab that MineGameUiState starts on, so the first screen fills without a call from
     * the UI.
     */
    init {
        // 初始化加载数据
        loadCurrentTabData()
    }

    /**
     * 切换Tab
     */
    fun switchTab(tab: MineGameTab) {
        // Selecting the tab that is already shown does nothing, so the error is not cleared and
        // nothing reloads.
        if (_uiState.value.currentTab != tab) {
            _uiState.value = _uiState.value.copy(
                currentTab = tab,
                error = null
            )
            
            // 加载对应Tab的数据
            when (tab) {
                MineGameTab.MY_FOLLOWED -> {
                    // Fetches only when the list is empty and no fetch is already running, so
                    // switching back and forth starts no second load; an empty result leads to
                    // another load on the next switch.
                    if (_uiState.value.followedGames.isEmpty() && _uiState.value.followedLoadingState !is LoadingState.Loading) {
                        loadFollowedGames()
                    }
                }
                MineGameTab.DOWNLOADED -> {
                    // This branch loads whenever the list is empty and does not check the loading
                    // state.
                    if (_uiState.value.downloadedGames.isEmpty()) {
                        loadDownloadedGames()
                    }
                }
            }
        }
    }

    /**
     * 加载当前Tab的数据
     */
    private fun loadCurrentTabData() {
        // Called by init and retry, and it loads only the selected tab.
        when (_uiState.value.currentTab) {
            MineGameTab.MY_FOLLOWED -> loadFollowedGames()
            MineGameTab.DOWNLOADED -> loadDownloadedGames()
        }
    }

    /**
     * 加载我的关注游戏数据
     */
    private fun loadFollowedGames() {
        viewModelScope.launch {
            // Loading is set before the delay, so the UI can show progress and switchTab skips a
            // second followed load.
            _uiState.value = _uiState.value.copy(
                followedLoadingState = LoadingState.Loading,
                error = null
            )

            try {
                // 模拟网络延迟
                delay(800)
                
                val followedGames = MockData.followedGames
                
                // A full first page turns paging on: 12 games give hasMoreData true, and 9 give
                // false, which makes loadMoreFollowedGames return at once.
                _uiState.value = _uiState.value.copy(
                    followedGames = followedGames,
                    followedLoadingState = if (followedGames.isEmpty()) {
                        LoadingState.Empty("暂无关注的游戏")
                    } else {
                        LoadingState.Success
                    },
                    hasMoreData = followedGames.size >= 10
                )
            } catch (e: Exception) {
                // Only the followed loading state carries the failure, and the list keeps what it
                // held before.
                _uiState.value = _uiState.value.copy(
                    followedLoadingState = LoadingState.Error("加载关注游戏失败: ${e.message}", e)
                )
            }
        }
    }

    /**
     * 加载下载游戏数据
     */
    private fun loadDownloadedGames() {
        viewModelScope.launch {
            // Only the downloaded loading state changes here, so the followed tab's state is left
            // alone.
            _uiState.value = _uiState.value.copy(
                downloadedLoadingState = LoadingState.Loading,
                error = null
            )

            try {
                // 模拟网络延迟
                delay(300)
                
                val downloadedGames = MockData.downloadedGames
                
                // hasMoreData is one flag shared by both tabs and tracks the followed list, so it
                // is left as it is here.
                _uiState.value = _uiState.value.copy(
                    downloadedGames = downloadedGames,
                    downloadedLoadingState = if (downloadedGames.isEmpty()) {
                        LoadingState.Empty("暂无下载的游戏")
                    } else {
                        LoadingState.Success
                    }
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    downloadedLoadingState = LoadingState.Error("加载下载游戏失败: ${e.message}", e)
                )
            }
        }
    }

    /**
     * 重试加载
     */
    fun retry() {
        // Goes through the same path as init, so the tab shows its Loading state again while it
        // retries.
        loadCurrentTabData()
    }

    /**
     * 刷新当前Tab
     */
    fun refreshCurrentTab() {
        viewModelScope.launch {
            // Refresh uses isRefreshing, not the per-tab Loading state, so the current list stays
            // in place while new data is fetched.
            _uiState.value = _uiState.value.copy(isRefreshing = true, error = null)

            try {
                // Each branch repeats the matching load logic, including the rule that 10 or more
                // followed games turn hasMoreData on.
                when (_uiState.value.currentTab) {
                    MineGameTab.MY_FOLLOWED -> {
                        delay(1000)  // 模拟网络延迟
                        val followedGames = MockData.followedGames
                        _uiState.value = _uiState.value.copy(
                            followedGames = followedGames,
                            followedLoadingState = if (followedGames.isEmpty()) {
                                LoadingState.Empty("暂无关注的游戏")
                            } else {
                                LoadingState.Success
                            },
                            hasMoreData = followedGames.size >= 10
                        )
                    }
                    MineGameTab.DOWNLOADED -> {
                        delay(500)
                        val downloadedGames = MockData.downloadedGames
                        _uiState.value = _uiState.value.copy(
                            downloadedGames = downloadedGames,
                            downloadedLoadingState = if (downloadedGames.isEmpty()) {
                                LoadingState.Empty("暂无下载的游戏")
                            } else {
                                LoadingState.Success
                            }
                        )
                    }
                }

                // isRefreshing is reset in both the success path and the catch block.
                _uiState.value = _uiState.value.copy(
                    isRefreshing = false,
                    successMessage = "刷新成功"
                )

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isRefreshing = false,
                    error = "刷新失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 加载更多关注游戏
     */
    fun loadMoreFollowedGames() {
        // Returns at once unless the followed tab is shown, no load-more is running and an earlier
        // load set hasMoreData.
        if (_uiState.value.currentTab != MineGameTab.MY_FOLLOWED || 
            _uiState.value.isLoadingMore || 
            !_uiState.value.hasMoreData) return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingMore = true)

            try {
                // 模拟网络延迟
                delay(1000)
                
                val moreGames = MockData.moreFollowedGames
                val currentGames = _uiState.value.followedGames
                // The new page is appended to the current list as it is, so a game that appears on
                // two pages shows twice.
                val newGames = currentGames + moreGames

                // A page of 5 or more games keeps paging on. For example, 6 more games give true
                // and 3 give false, and after that further calls return early until a load or
                // refresh sets hasMoreData again.
                _uiState.value = _uiState.value.copy(
                    followedGames = newGames,
                    isLoadingMore = false,
                    hasMoreData = moreGames.isNotEmpty() && moreGames.size >= 5  // 模拟分页逻辑
                )
            } catch (e: Exception) {
                // A failure sets only the shared error message, so followedGames and hasMoreData
                // keep their values and the call can be made again.
                _uiState.value = _uiState.value.copy(
                    isLoadingMore = false,
                    error = "加载更多失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 游戏点击事件
     */
    fun onGameClick(game: Game) {
        // Only shows a toast with the game name and leaves the state unchanged.
        ToastUtils.showShortToast("点击游戏: ${game.gameName}")
    }

    /**
     * 游戏加速事件
     */
    fun onAccelerateClick(game: Game, server: GameServer? = null, source: String) {
        // Shows a toast, then sets successMessage, which stays set until clearSuccessMessage is
        // called.
        viewModelScope.launch {
            try {
                ToastUtils.showShortToast("正在加速游戏: ${game.gameName}")
                _uiState.value = _uiState.value.copy(successMessage = "加速成功")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = "加速失败: ${e.message}")
            }
        }
    }

    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        // A StateFlow does not emit a value equal to its current one, so clearing the error lets a
        // later failure with the same text reach the UI again.
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        // Clearing this lets a later refresh or acceleration with the same message count as a new
        // state value.
        _uiState.value = _uiState.value.copy(successMessage = null)
    }
}
