/*
 * Shows the user's games in two tabs, followed and downloaded, each as a swipeable page holding a
 * refreshable list. The view model's uiState holds the current tab, and the pager mirrors it in
 * both directions. A page change calls switchTab, and a tab change in state animates the pager to
 * match. Success and error messages in uiState are shown as toasts and then cleared through the
 * view model. Each list item is built with GameItem, and every item uses the same
 * gameServiceViewModel.
 */
package com.ld.acc.mine.ui.minegame

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.base.ui.GameItem
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableList
import com.ld.acc.ui.component.TabBar
import com.ld.acc.ui.component.TabBarDefaults
import kotlinx.coroutines.launch

/**
 * 我的游戏界面
 * 支持 Tab 切换和子页面，使用Hilt自动注入ViewModel
 *
 * @param viewModel 我的游戏 ViewModel
 */
@Composable
fun MineGameScreen(
    viewModel: MineGameViewModel = hiltViewModel(),
    gameServiceViewModel: GameServiceSelectionViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // This scope belongs to the composition, so a tab-click animation launched in it is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // 当前选中的Tab索引
    val tabs = remember { MineGameTab.entries }
    // This index is read as initialPage only when the pager state is first created. Later tab
    // changes reach the pager through the LaunchedEffect below.
    val selectedTabIndex = tabs.indexOf(uiState.currentTab)

    // Pager状态,用于管理左右滑动
    val pagerState = rememberPagerState(
        initialPage = selectedTabIndex,
        pageCount = { tabs.size }
    )

    // 监听Pager页面变化,同步更新Tab状态
    RememberedEffect(pagerState.currentPage) {
        val targetTab = tabs.getOrNull(pagerState.currentPage)
        // The inequality check stops a loop. When the state already names this tab, for example
        // after the LaunchedEffect below scrolled the pager, switchTab is not called a second
        // time.
        if (targetTab != null && targetTab != uiState.currentTab) {
            viewModel.switchTab(targetTab)
        }
    }

    // 监听Tab变化,同步Pager状态
    LaunchedEffect(uiState.currentTab) {
        val targetPage = tabs.indexOf(uiState.currentTab)
        // This skips the animation when the pager already shows the tab, as it does after a swipe
        // that has just been reported through switchTab.
        if (targetPage != pagerState.currentPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // 处理成功消息
    RememberedEffect(uiState.successMessage) {
        uiState.successMessage?.let { message ->
            ToastUtils.showShortToast(message)
            // The message is cleared right after the toast, so a message is never left pending in
            // uiState once it has been shown.
            viewModel.clearSuccessMessage()
        }
    }

    // 处理错误消息
    RememberedEffect(uiState.error) {
        uiState.error?.let { error ->
            ToastUtils.showLongToast(error)
            // Error toasts use the long duration, while success messages use the short one.
            viewModel.clearErrorMessage()
        }
    }

    // The scaffold's padding goes on the Column. Its bottom inset is also added to the list's
    // content padding, so with a 24dp inset the last item ends 16 + 24 = 40dp from the list's
    // bottom edge.
    PageScaffold(
        statusBarsPadding = true,
        topBar = {
            LdTopAppBarWithBack(
                title = stringResource(R.string.mine_game),
                onNavigateBack = { viewModel.navigator.navigateBack() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tab切换栏
            TabBar(
                tabs = tabs,
                title = { tab -> tab.displayName },
                pagerState = pagerState,
                onTabSelected = { index ->
                    // 同步更新Pager页面
                    coroutineScope.launch {
                        // A click only scrolls the pager. The effect keyed on
                        // pagerState.currentPage then passes the new tab to the view model, so
                        // switchTab is not called here.
                        pagerState.animateScrollToPage(index)
                    }
                },
                layout = TabBarDefaults.standardLayout()
            )

            // Tab内容区域 - 使用HorizontalPager支持左右滑动
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = true
            ) { page ->
                // 根据页面索引获取对应的Tab
                val tab = tabs[page]

                // 获取当前Tab的数据和状态
                val currentGames = when (tab) {
                    // Each of these when expressions covers every MineGameTab entry without an
                    // else branch. A new tab therefore fails to compile until it has branches
                    // here, in the loading-state mapping and in emptyTitle.
                    MineGameTab.MY_FOLLOWED -> uiState.followedGames
                    MineGameTab.DOWNLOADED -> uiState.downloadedGames
                }

                // Each tab has its own loading state, but isRefreshing is a single flag in uiState
                // that both pages share.
                val currentLoadingState = when (tab) {
                    MineGameTab.MY_FOLLOWED -> uiState.followedLoadingState
                    MineGameTab.DOWNLOADED -> uiState.downloadedLoadingState
                }

                // 列表内容 - 使用RefreshableList
                RefreshableList(
                    items = currentGames,
                    state = currentLoadingState,
                    isRefreshing = uiState.isRefreshing,
                    onRefresh = viewModel::refreshCurrentTab,
                    contentPadding = PaddingValues(
                        start = 16.dp, // 保持列表左右间距
                        end = 16.dp,
                        top = 12.dp,
                        bottom = 16.dp + paddingValues.calculateBottomPadding() // 加上底部安全区域间距
                    ),
                    emptyTitle = when (tab) {
                        MineGameTab.MY_FOLLOWED -> "暂无关注的游戏"
                        MineGameTab.DOWNLOADED -> "暂无下载的游戏"
                    },
                    emptySubtitle = "刷新",
                    key = { game -> game.id },
                    itemContent = { game ->
                        // 使用 GameItem Composable
                        GameItem(
                            gameWidgetState = rememberGameWidgetState(
                                game = game,
                                gameServiceViewModel = gameServiceViewModel,
                                source = "我的游戏"
                            )
                        )
                    }
                )
            }
        }
    }
}
