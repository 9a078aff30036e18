/*
 * Shows membership orders in three categories (all, active, expired), which the user switches by
 * tapping the tab bar or swiping the pager. The pager's current page is what drives the view
 * model. A snapshotFlow maps each page index to an OrderStatus and passes it to switchOrderStatus.
 * Tab taps scroll the pager and also call switchOrderStatus directly. Every pager page draws
 * OrderListContent from the same uiState and picks its list by that page's own index, while
 * refresh and retry are forwarded to the view model.
 */
package com.ld.acc.mine.ui.myorders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LDTopAppBarDefaults
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.NiaLoadingWheel
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableListIndexed
import com.ld.acc.ui.component.TabBar
import com.ld.acc.ui.component.TabBarDefaults
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.monitor.MonitorTraced
import kotlinx.coroutines.launch

/**
 * MyOrdersScreen - 我的订单页面 🐱
 *
 * Tab 结构：
 * - TabBar（通用组件 [TabBar]）
 * - 分类 Tab（全部 / 生效中 / 已失效）
 * - 可左右滑动切换（HorizontalPager）
 */
@Composable
fun MyOrdersScreen(
    modifier: Modifier = Modifier,
    model: MyOrdersViewModel = hiltViewModel(),
    initialTabKey: String? = null,
) {
    // Tab taps need this scope because scrollToPage is a suspending call and cannot run directly
    // inside the onTabSelected callback.
    val scope = rememberCoroutineScope()
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The order of these titles must match every index-to-status mapping below (0 ALL, 1 ACTIVE, 2
    // EXPIRED), and the list's size sets the pager's page count.
    val tabTitles = listOf("全部", "生效中", "已失效")
    // Maps the entry key to a starting page: "active" gives 1, "expired" gives 2, and null or any
    // other value gives 0; rememberPagerState uses it only when the pager state is first created.
    val initialPage = remember(initialTabKey) {
        when (initialTabKey) {
            "active" -> 1
            "expired" -> 2
            else -> 0
        }
    }
    // The page count comes from the tab titles, so it is 3 here.
    val pagerState = rememberPagerState(initialPage = initialPage) { tabTitles.size }

    // 页面埋点
    PageTracking("MembershipOrder")

    // page→status 同步：监听左右滑动切换订单状态
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page right away and then only when it changes, so the
        // starting status reaches the view model on first composition; for example, initialTabKey
        // "expired" emits page 2 and sends EXPIRED.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            model.switchOrderStatus(
                when (page) {
                    0 -> OrderStatus.ALL
                    1 -> OrderStatus.ACTIVE
                    2 -> OrderStatus.EXPIRED
                    else -> OrderStatus.ALL
                }
            )
        }
    }

    // 页面监控：MembershipOrder
    MonitorTraced("MembershipOrder") {
        // The top bar's back action goes through the view model's navigator, and the top bar uses
        // the same background color as the page.
        PageScaffold(
            modifier = modifier,
            statusBarDarkIcons = true,
            topBar = {
                LdTopAppBarWithBack(
                    title = "会员订单",
                    onNavigateBack = { model.navigator.navigateBack() },
                    colors = LDTopAppBarDefaults.topAppBarColors().copy(
                        containerColor = MaterialTheme.colorScheme.background,
                    ),
                )
            },
            containerColor = MaterialTheme.colorScheme.background,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // Sharing pagerState lets the tab indicator follow swipes, and the label lambda
                // shows each title unchanged.
                TabBar(
                    tabTitles,
                    { it },
                    pagerState,
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    selectedContentColor = MaterialTheme.colorSchemeExtend.title,
                    fontWeight = FontWeight.Medium,
                    layout = TabBarDefaults.centeredLayout().copy(tabHeight = 40.dp),
                    onTabSelected = { index ->
                        scope.launch {
                            // Moving to a different page also changes currentPage, so the
                            // snapshotFlow collector above sends the same status again; tapping
                            // the tab that is already selected only triggers the direct call
                            // below.
                            pagerState.scrollToPage(index)
                            // Called right after the scroll, so the view model can receive the
                            // same status twice for one tap.
                            model.switchOrderStatus(
                                when (index) {
                                    0 -> OrderStatus.ALL
                                    1 -> OrderStatus.ACTIVE
                                    2 -> OrderStatus.EXPIRED
                                    else -> OrderStatus.ALL
                                }
                            )
                        }
                    },
                )

                // Each page takes its status from its own index, not from the view model's
                // selected status, so a neighboring page that is composed during a swipe still
                // shows its own category.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = true,
                ) { page ->
                    OrderListContent(
                        state = uiState,
                        status = when (page) {
                            0 -> OrderStatus.ALL
                            1 -> OrderStatus.ACTIVE
                            2 -> OrderStatus.EXPIRED
                            else -> OrderStatus.ALL
                        },
                        onRefresh = { model.refresh() },
                        onRetry = { model.retry() },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MyOrdersScreenPreview() {
    // The preview gets its view model through the default hiltViewModel() parameter.
    NiaTheme {
        MyOrdersScreen()
    }
}

/**
 * OrderListContent - 订单列表内容
 *
 * 由 HorizontalPager 的 page 决定当前展示的订单列表 + 支持 pull-to-refresh。
 *
 * @param state 订单列表 UI 状态
 * @param status 当前订单分类状态
 * @param onRefresh 下拉刷新回调
 * @param onRetry 错误重试回调
 * @param modifier Modifier
 */
@Composable
internal fun OrderListContent(
    state: MyOrdersUiState,
    status: OrderStatus,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying remember on all three lists and the status rebuilds the derived state whenever any of
    // them is replaced, so the selection always reads the current lists.
    val list by remember(
        state.allOrders,
        status,
        state.activeOrders,
        state.expiredOrders,
    ) {
        derivedStateOf {
            when (status) {
                OrderStatus.ALL -> state.allOrders
                OrderStatus.ACTIVE -> state.activeOrders
                OrderStatus.EXPIRED -> state.expiredOrders
            }
        }
    }
    // The empty-state title follows the page's category, while the subtitle below stays the same
    // for every category.
    val emptyText = when (status) {
        OrderStatus.ALL -> "暂无订单记录"
        OrderStatus.ACTIVE -> "暂无生效中的订单"
        OrderStatus.EXPIRED -> "暂无已失效的订单"
    }

    // Loading state and the refreshing flag come from the shared uiState, so every page shows the
    // same loading, refreshing and error phase, and a retry is routed through refreshOverride.
    RefreshableListIndexed(
        items = list,
        state = state.loadingState,
        isRefreshing = state.isRefreshing,
        onRefresh = onRefresh,
        refreshOverride = onRetry,
        // 订单号为空时以下标作为 key
        key = { index, order -> order.orderNo.ifEmpty { index.toString() } },
        emptyTitle = emptyText,
        emptySubtitle = "刷新",
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        modifier = modifier
            .navigationBarsPadding(),    // ✅ 适配底部导航栏高度
        loadingIndicator = { OrderListLoading() },
    ) { _, order ->
        OrderItemCard(order = order)
    }
}

/**
 * 订单列表首次加载时的加载圈
 */
@Composable
private fun OrderListLoading() {
    // Filling the page and centering the wheel keeps the first-load indicator in the middle of the
    // pager page.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        NiaLoadingWheel(contentDescription = stringResource(R.string.loading_content_loading_description))
    }
}
