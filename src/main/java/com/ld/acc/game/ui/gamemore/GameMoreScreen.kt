/*
 * Shows a refreshable, paginated list of games for one game ID and title. GameMoreScreen starts
 * the view model with its arguments, reads its UI state and feeds the games, loading state and
 * refresh flag into RefreshableList. Pull-to-refresh, load-more and retry actions go back to the
 * view model, which updates that state. Error and success messages from the state become toasts
 * and are then cleared through the view model. GameMoreContent is a separate plain LazyColumn
 * version of the same rows, built from a list passed in by the caller.
 */
package com.ld.acc.game.ui.gamemore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.base.ui.GameItem
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshIndicatorType
import com.ld.acc.ui.component.RefreshableList
import com.ld.acc.ui.component.rememberRefreshableListState
import com.ld.acc.ui.theme.NiaTheme
import com.ld.monitor.MonitorTraced

/**
 * 游戏更多列表内容（仅列表内容，无Scaffold）
 *
 * @param games 游戏数据列表
 * @param gameServiceViewModel 游戏服务视图模型
 * @param modifier 修饰符
 */
@Composable
internal fun GameMoreContent(
    games: List<Game>,
    gameServiceViewModel: GameServiceSelectionViewModel,
    modifier: Modifier = Modifier
) {
    // Uses the caller's modifier with fixed 5dp horizontal and 8dp vertical content padding, and
    // has no refresh or paging behaviour.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 5.dp, vertical = 8.dp)
    ) {
        // Each key joins id and packageId, so id 7 with packageId 3 gives "game_7_3". Compose
        // requires lazy-list keys to be unique, so two games with the same pair in one list would
        // break it.
        items(
            items = games,
            key = { game -> "game_${game.id}_${game.packageId}" }
        ) { game ->
            GameItem(
                rememberGameWidgetState(
                    game = game,
                    gameServiceViewModel = gameServiceViewModel,
                    source = "game_more"
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
            )
        }
        
        // 底部空间
        item(key = "bottom_spacer") {
            // A trailing item with a fixed key that always follows the last game. At 0dp height it
            // adds no visible space.
            Spacer(modifier = Modifier.height(0.dp))
        }
    }
}

/**
 * 游戏更多列表预览
 */
@Preview(name = "GameMoreScreen - Content", showBackground = true)
@Composable
private fun GameMoreContentPreview() {
    NiaTheme {
    }
}

/**
 * 游戏更多页面
 * @param gameId 游戏ID
 * @param title 游戏标题
 * @param modifier 修饰符
 * @param extraId 额外的ID参数（可选）
 * @param viewModel 视图模型
 * @param gameServiceViewModel 游戏服务视图模型
 */
@Composable
fun GameMoreScreen(
    gameId: Long,
    title: String,
    modifier: Modifier = Modifier,
    extraId: Long? = null,
    viewModel: GameMoreViewModel = hiltViewModel(),
    gameServiceViewModel: GameServiceSelectionViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // state recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the list keeps its state across recompositions. It is passed to
    // RefreshableList below.
    val listState = rememberRefreshableListState()

    // 初始化
    RememberedEffect(gameId, title, extraId) {
        // Passes all three effect keys to the view model, including extraId, which may be null.
        viewModel.initialize(gameId, title, extraId)
    }

    // 处理错误消息，显示Toast并清除
    val errorMessage = uiState.errorMessage
    RememberedEffect(errorMessage) {
        // Reads the current state inside the effect. When the message is null, no toast is shown
        // and nothing is cleared.
        uiState.errorMessage?.let { error ->
            ToastUtils.showLongToast(error)
            // Clears the message after showing it so the state no longer holds it. Error messages
            // use a long toast and success messages a short one.
            viewModel.clearErrorMessage()
        }
    }

    // 处理成功消息，显示Toast并清除
    val successMsg = uiState.successMessage
    RememberedEffect(successMsg) {
        // Follows the same null check and clear-after-show order as the error handling above.
        uiState.successMessage?.let { message ->
            ToastUtils.showShortToast(message)
            viewModel.clearSuccessMessage()
        }
    }

    // 监控页面追踪
    PageTracking(pageName = "ModuleGameList")
    // Uses the same "ModuleGameList" string as the PageTracking call above it.
    MonitorTraced(
        tag = "ModuleGameList"
    ) {
        // Dark status-bar icons are requested while the container is white. The scaffold's padding
        // values are applied to the Box below.
        PageScaffold(
            statusBarDarkIcons = true,
            topBar = {
                LdTopAppBarWithBack(
                    title = uiState.title,
                    onNavigateBack = { viewModel.navigator.navigateBack() }
                )
            },
            containerColor = Color.White
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // The list's items, loading state and refresh flag all come from uiState, and its
                // three callbacks go back to the view model. Here refreshOverride calls
                // retryLoading rather than refreshGameMoreList. Row keys use the same id and
                // packageId format as GameMoreContent.
                RefreshableList(
                    listState = listState,
                    items = uiState.games,
                    state = uiState.loadingState,
                    isRefreshing = uiState.isRefreshing,
                    onRefresh = { viewModel.refreshGameMoreList() },
                    onLoadMore = { viewModel.loadMore() },
                    refreshOverride = { viewModel.retryLoading() },
                    modifier = Modifier.fillMaxSize(),
                    loadMoreEnabled = true,
                    refreshIndicatorType = RefreshIndicatorType.Lottie(),
                    contentPadding = PaddingValues(bottom = 30.dp),
                    key = { game -> "game_${game.id}_${game.packageId}" }
                ) { game ->
                    // 游戏项目
                    GameItem(
                        rememberGameWidgetState(
                            game = game,
                            gameServiceViewModel = gameServiceViewModel,
                            source = "game_more"
                        ),
                        modifier = Modifier.fillMaxWidth(),

                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    )
                }

            }
        }
    }
}
