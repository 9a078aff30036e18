/*
 * Shows a three-tab history of redeem-code records, where a tab bar and a horizontal pager share
 * one PagerState and each page renders the list state the view model keeps for its own tab. An
 * optional tab name picks the starting page. From then on, a snapshotFlow on the current page
 * reports the matching type to the view model through switchType, so both swipes and tab taps
 * reach it. RedeemListContent wraps the shared refreshable list, wiring pull-to-refresh to refresh
 * and the list's override action to retry for that page's type.
 */
package com.ld.acc.mine.ui.redeem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.RedeemCodeRecord
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LDTopAppBarDefaults
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableListIndexed
import com.ld.acc.ui.component.TabBar
import com.ld.acc.ui.component.TabBarDefaults
import kotlinx.coroutines.launch

@Composable
fun RedeemHistoryScreen(
    modifier: Modifier = Modifier,
    model: RedeemHistoryViewModel = hiltViewModel(),
    initialTab: String? = null
) {
    // Needed because animateScrollToPage suspends, so tab taps must launch it from a coroutine
    // tied to this composition.
    val scope = rememberCoroutineScope()
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The tab order must match the page-to-type mapping used below (0 ALL, 1 ACTIVE, 2 EXPIRED),
    // and its size sets the pager's page count of three.
    val tabs = listOf(
        stringResource(AppResources.string.redeem_history_tab_all),
        stringResource(AppResources.string.redeem_history_tab_active),
        stringResource(AppResources.string.redeem_history_tab_expired)
    )
    // Initial page derived from the requested tab name
    val initialPage = remember(initialTab) {
        // For example, "expired" gives page 2, while null or any unknown name gives 0; the value
        // is recomputed only when initialTab changes.
        when (initialTab) {
            "active" -> 1
            "expired" -> 2
            else -> 0
        }
    }
    // The pager state is saveable, so initialPage only takes effect when the state is first
    // created.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { tabs.size })

    // 同步 pager 页码 -> viewmodel 的类型
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page once and then each new page value, so the initial
        // page also triggers switchType, not just later changes.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            model.switchType(
                when (page) {
                    0 -> RedeemHistoryType.ALL
                    1 -> RedeemHistoryType.ACTIVE
                    2 -> RedeemHistoryType.EXPIRED
                    else -> RedeemHistoryType.ALL
                }
            )
        }
    }

    PageScaffold(
        modifier = modifier,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                AppResources.string.redeem_history_title,
                { model.navigator.navigateBack() },
                colors = LDTopAppBarDefaults.topAppBarColors()
                    .copy(containerColor = MaterialTheme.colorScheme.background)
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 分类栏
            TabBar(
                tabs,
                { it },
                pagerState,
                Modifier.fillMaxWidth(),
                layout = TabBarDefaults.centeredLayout().copy(tabHeight = 40.dp),
                onTabSelected = { position -> scope.launch { pagerState.animateScrollToPage(position) } }
            )
            // 列表
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = true
            ) { page ->
                val pageType = when (page) {
                    // Computed for each page the pager composes, which during a swipe can be a
                    // neighbour of currentPage rather than the selected tab.
                    0 -> RedeemHistoryType.ALL
                    1 -> RedeemHistoryType.ACTIVE
                    2 -> RedeemHistoryType.EXPIRED
                    else -> RedeemHistoryType.ALL
                }
                // 从对应tab的状态读取数据
                val tabState = when (pageType) {
                    // Each tab keeps separate data and loading state, so switching tabs shows the
                    // cached list instead of clearing it.
                    RedeemHistoryType.ALL -> uiState.allTabState
                    RedeemHistoryType.ACTIVE -> uiState.activeTabState
                    RedeemHistoryType.EXPIRED -> uiState.expiredTabState
                }
                // Only the page whose type is uiState.currentType shows the refresh indicator. For
                // example, with currentType ACTIVE and isRefreshing true, a partly visible ALL
                // page shows none.
                val pageRefreshing = (uiState.currentType == pageType) && uiState.isRefreshing
                val pageList = tabState.data
                val pageState = tabState.loadingState
                // 使用不同的空列表提示
                val emptyMsg = when (pageType) {
                    // Each type has its own empty-state title, which the list displays when that
                    // page has no records.
                    RedeemHistoryType.ALL -> "暂无兑换记录"
                    RedeemHistoryType.ACTIVE -> "暂无生效中的兑换记录"
                    RedeemHistoryType.EXPIRED -> "暂无已过期的兑换记录"
                }
                // onLoadMore is routed to retry for this page's type and reaches the list as
                // refreshOverride.
                RedeemListContent(
                    list = pageList,
                    state = pageState,
                    isRefreshing = pageRefreshing,
                    onRefresh = { model.refresh(pageType) },
                    onLoadMore = { model.retry(pageType) },
                    emptyText = emptyMsg,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun RedeemListContent(
    list: List<RedeemCodeRecord>,
    state: LoadingState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    emptyText: String? = "暂无兑换记录",
    modifier: Modifier = Modifier
) {
    // Rows are keyed by the record id as a string, so items keep their identity when the list
    // reloads; the index passed to both lambdas is not used.
    RefreshableListIndexed(
        items = list,
        key = { _: Int, item: RedeemCodeRecord -> item.id.toString() },
        itemContent = { index: Int, item: RedeemCodeRecord -> RedeemHistoryRecord(record = item) },
        state = state,
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        emptyTitle = emptyText,
        emptySubtitle = "刷新",
        refreshOverride = onLoadMore,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        modifier = modifier.navigationBarsPadding()
    )
}
