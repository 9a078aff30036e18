@file:JvmName("GameScreenRankKt")

package com.ld.acc.game.ui.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.ui.R
import com.ld.acc.ui.component.IndependentFlexibleTabBar
import com.ld.acc.ui.component.LoadingContent
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.NestedHorizontalPager
import com.ld.acc.ui.component.TabBarDefaults
import com.ld.acc.ui.component.TabIndicatorConfig
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
fun RankingPage(
    viewModel: GameViewModel,
    gameServiceViewModel: GameServiceSelectionViewModel,
    modifier: Modifier = Modifier,
    onNavigateToDetail: (Long) -> Unit = {},
    parentPageState: PagerState
) {
    val coroutineScope = rememberCoroutineScope()
    val listStatesByRankId = remember {
        mutableStateMapOf<Long, LazyListState>()
    }
    val rankUiState by viewModel.gameRankUiState.collectAsState()
    val rankingGameTabs = rankUiState.rankingGameTabs
    // The upper bound is floored at 0 so that coerceIn never gets a max below its min when there
    // are no tabs. The settled page index reported below can exceed the tab count, and this clamp
    // keeps the tab bar index in range. For example, page 7 with 3 tabs clamps to 2.
    val activeTabIndex = rankUiState.selectedTabIndex.coerceIn(
        0,
        (rankingGameTabs.size - 1).coerceAtLeast(0)
    )
    val density = LocalDensity.current
    // This is 120dp in pixels, recomputed when density changes. At density 3 it is 360px.
    val transitionOffset = remember(density) { with(density) { 120.dp.toPx() } }
    val pagerState = rememberPagerState(initialPage = 0) { getPageCount(rankingGameTabs) }
    LaunchedEffect(pagerState) {
        // Only settled pages are reported, and distinctUntilChanged drops repeats, so swiping past
        // pages does not fire a selection for each one.
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { index ->
            viewModel.onRankingTabSelected(index)
        }
    }

    val serviceWidgetStateFactory: @Composable (Game, String) -> GameWidgetState = { game, pageSource ->
        rememberGameWidgetState(game, gameServiceViewModel, pageSource)
    }

    RememberedEffect(viewModel) {
        viewModel.onRankingPageEntered()
    }

    LaunchedEffect(rankingGameTabs) {
        // Drops list states for tabs that no longer exist, so the map does not grow with removed
        // tab ids.
        listStatesByRankId.keys.retainAll(rankingGameTabs.map { it.id }.toSet())
    }

    // 页面根布局
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        Image(
            painterResource(R.drawable.ic_rank_top_bg),
            contentDescription = "background",
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(0.89285713f)
                .graphicsLayer {
                    // 随当前排行列表的滚动上移背景
                    val scrollOffset = if (rankingGameTabs.isEmpty()) {
                        0f
                    } else {
                        // Pages that show the same tab share one list state keyed by tab id. The
                        // empty check above prevents a modulo by zero.
                        val listState = listStatesByRankId[rankingGameTabs[pagerState.currentPage % rankingGameTabs.size].id]
                        when {
                            listState == null -> 0f
                            // Past the first item, the list counts as fully scrolled. Otherwise
                            // the offset is capped at transitionOffset, so the value always stays
                            // in 0..transitionOffset.
                            listState.firstVisibleItemIndex > 0 -> transitionOffset
                            else -> listState.firstVisibleItemScrollOffset.toFloat().coerceAtMost(transitionOffset)
                        }
                    }
                    // Moves the background up as the list scrolls, by at most transitionOffset.
                    translationY = -scrollOffset
                }, contentScale = ContentScale.Crop // 根据需要调整 ContentScale，如 Fit、FillWidth 等
        )
        val loadingState = rankUiState.loadingState
        // With no tabs at all, only the shared loading, error or retry content is shown in place
        // of the pager.
        if (rankUiState.rankingGameTabs.isEmpty()) {
            LoadingContent(
                state = loadingState,
                onRetryClick = viewModel::retryLoadingRanking,
                emptyContent = {}
            ) {}
        } else {
            NestedHorizontalPager(
                state = pagerState,
                parentState = parentPageState,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(top = 100.dp)
                    .fillMaxSize(),
                userScrollEnabled = true,
                pageContent = { tabPageIndex: Int ->
                    val isCurrentTabPage = tabPageIndex == pagerState.currentPage
                    val isCurrentTabPagerScrolling = pagerState.isScrollInProgress
                    val tabEntry = rankingGameTabs[tabPageIndex % rankingGameTabs.size]
                    val uiKey = tabEntry.id
                    val rankingListState = listStatesByRankId.getOrPut(uiKey) {
                        LazyListState(
                            firstVisibleItemScrollOffset = 0
                        )
                    }
                    val tabGames = tabEntry.games

                    val tabRankError = rankUiState.rankingErrors[uiKey]
                    val tabLoading = rankUiState.loadingGameTabIds.contains(uiKey) ||
                        rankUiState.loadingGameIds.intersect(tabGames.map { it.id }.toSet()).isNotEmpty() ||
                        rankUiState.loadingState.isLoadingSource(RankingDataSource.Current(uiKey))

                    val retryLoadGames = remember(viewModel, uiKey) {
                        {
                            viewModel.retryLoadRankingGames(uiKey)
                        }
                    }

                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rankingListState,
                        userScrollEnabled = isCurrentTabPage && !isCurrentTabPagerScrolling
                    ) {
                        if (tabGames.isEmpty()) {
                            // A single placeholder item. Its Boolean key cannot collide with the
                            // string keys of game rows.
                            item(key = true) {
                                LoadingContent(
                                    state = tabRankError
                                        ?.let(LoadingState::failure)
                                        ?: if (tabLoading) {
                                            LoadingState.loading()
                                        } else {
                                            LoadingState.empty("暂无游戏")
                                        },
                                    onRetryClick = retryLoadGames,
                                    modifier = Modifier
                                        .fillParentMaxSize()
                                        .padding(vertical = 120.dp)
                                )
                            }
                        } else {
                            // LazyColumn needs unique keys, so a game id repeated within one tab
                            // would break this list.
                            items(items = tabGames, key = {
                                "rank_item_${uiKey}_${it.id}"
                            }) { item ->
                                val pageSource = rankingPageSource(uiKey)
                                rankingServiceWidget(
                                    game = item,
                                    widgetState = serviceWidgetStateFactory(item, pageSource),
                                    onNavigateToDetail = onNavigateToDetail
                                )

                            }
                        }
                    }
                }
            )

            // A 140dp backdrop for the tab bar. It is placed before the tab bar so the bar draws
            // on top of it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .graphicsLayer {
                        // 列表滚动时逐渐显示标签栏白色背景
                        val scrollOffset = run {
                            // There is no empty check here because this Box is only composed when
                            // tabs exist.
                            val listState = listStatesByRankId[rankingGameTabs[pagerState.currentPage % rankingGameTabs.size].id]
                            when {
                                listState == null -> 0f
                                listState.firstVisibleItemIndex > 0 -> transitionOffset
                                else -> listState.firstVisibleItemScrollOffset.toFloat().coerceAtMost(transitionOffset)
                            }
                        }
                        // The result ranges from 0 to 1. For example, 180px of a 360px transition
                        // gives alpha 0.5.
                        alpha = scrollOffset / transitionOffset
                    }
                    .background(Color.White)
            )

            IndependentFlexibleTabBar(
                tabs = rankingGameTabs,
                selectedIndex = activeTabIndex,
                onTabSelected = { index ->
                    viewModel.onRankingTabSelected(index)
                    coroutineScope.launch {
                        // Jumps to the first copy of the tab. The settled-page collector then
                        // reports the same index again.
                        pagerState.scrollToPage(index)
                    }
                },
                tabViews = { tab, selected, onClick ->
                    GameTabView(tab, selected, onClick)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(top = 60.dp),
                backgroundColor = Color.Transparent,
                indicatorConfig = EmptyTabIndicator,
                layoutConfig = TabBarDefaults.customLayout(
                    horizontalPadding = 16.dp,
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
                    tabWidth = 34.dp,
                    tabHeight = 66.dp,
                    scrollable = false,
                )
            )
        }

    }


}

private fun getPageCount(tabs: List<GameTab>): Int {
    // Each tab appears ten times in the pager, and pages map back to tabs by index modulo tab
    // count. For example, 3 tabs give 30 pages, and page 7 shows tab 1. With no tabs the count is
    // 0.
    val pageCount = tabs.size * 10
    return pageCount.coerceAtLeast(0)
}

/**
 * 排行榜标签栏中的单个标签
 */
@Composable
fun GameTabView(
    tab: GameTab,
    isSelected: Boolean,
    onTabClick: () -> Unit,
) {
    val getTextAlpha = TabVerticalTextStyle
    Text(
        text = getTextAlpha(tab.name),
        style = TextStyle(
            color = if (isSelected) {
                Color.White
            } else {
                Color.Black
            },
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = androidx.compose.ui.unit.TextUnit(16f, TextUnitType.Sp)
        ),
        modifier = Modifier
            .background(
                brush = if (isSelected) {
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFF894C),
                            Color(0xFFE93E2D),
                        )
                    )
                } else {
                    // A fully transparent gradient keeps the same brush-based background call for
                    // both states.
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Transparent
                        )
                    )
                },
                shape = RoundedCornerShape(2.dp)
            )
            .clickable(
                onClick = onTabClick,
                indication = null,
                interactionSource = remember { MutableInteractionSource() })
            .padding(horizontal = 5.dp, vertical = 8.dp)
    )
}

/**
 * The renderer draws nothing, so no indicator is shown. GameTabView's background marks the
 * selected tab instead.
 */
private val EmptyTabIndicator: TabIndicatorConfig = tabIndicatorConfig(
    activeIndexProvider = { 0 },
    styleProvider = { TabIndicatorStyle() },
    layoutProvider = { LazilyPositionedTabBarLayout() },
    renderer = { _, _, _, _ -> }
)
