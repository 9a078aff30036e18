/*
 * Shows a three-tab pager of coupon records, where page index 0, 1 and 2 map to CouponType UNUSED,
 * USED and EXPIRED, and each page draws that type's tab state from the view model's uiState. The
 * pager state drives everything. Tab taps animate it, and a snapshotFlow on currentPage passes the
 * matching type to model.switchCouponType. The status argument picks the starting page. Refresh
 * and retry on each page go to the view model with that page's own type, and the shared refresh
 * flag shows only on the page whose type equals uiState.currentType.
 */
package com.ld.acc.mine.ui.coupon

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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.Coupon
import com.ld.acc.core.data.module.CouponType
import com.ld.acc.ui.component.LDTopAppBarDefaults
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableListIndexed
import com.ld.acc.ui.component.TabBar
import com.ld.acc.ui.component.TabBarDefaults
import kotlinx.coroutines.launch

@Composable
fun CouponRecordScreen(
    modifier: Modifier = Modifier,
    model: CouponViewModel = hiltViewModel(),
    status: String? = null
) {
    // This scope is tied to the composition and lets the non-suspending tab callback launch the
    // suspending animateScrollToPage.
    val mScaffoldScope = rememberCoroutineScope()

    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The order of titles fixes the index-to-type mapping repeated in both when blocks below, so
    // reordering tabs means changing those branches too.
    val tabTitles = listOf("未使用", "已使用", "已过期")

    // Any status other than "used" or "expired", including null, starts on page 0. For example,
    // status "expired" gives page 2.
    val initialPage = remember(status) {
        when (status) {
            "used" -> 1
            "expired" -> 2
            else -> 0
        }
    }

    // The page count comes from the title list, so there are three pages here. Adding a title
    // without a matching when branch would fall back to UNUSED.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { tabTitles.size }
    )

    // 监听页面变化并同步更新 ViewModel 状态
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page on start and then on each change. So the starting
        // page also reaches the view model: status "used" leads to switchCouponType(USED) on first
        // composition.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val couponType = when (page) {
                0 -> CouponType.UNUSED
                1 -> CouponType.USED
                2 -> CouponType.EXPIRED
                else -> CouponType.UNUSED
            }
            model.switchCouponType(couponType)
        }
    }

    PageScaffold(
        modifier = modifier,
        topBar = {
            LdTopAppBarWithBack(
                title = "优惠券",
                onNavigateBack = { model.navigateBack() },
                colors = LDTopAppBarDefaults.topAppBarColors().copy(
                    containerColor = MaterialTheme.colorScheme.background
                ),
            )
        }
    ) { contentPadding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 自定义TabBar
            TabBar(
                tabs = tabTitles,
                title = { it },
                pagerState = pagerState,
                modifier = Modifier.fillMaxWidth(),
                layout = TabBarDefaults.centeredLayout().copy(
                    minTabWidth = 40.dp
                ),
                onTabSelected = { index ->
                    mScaffoldScope.launch {
                        // The tab callback doesn't switch the type itself. The scroll changes
                        // currentPage, and the collector above forwards the new type.
                        pagerState.animateScrollToPage(index)
                    }
                }
            )

            // The pager can compose pages other than the selected one. That's why each page works
            // out its own type from its index instead of reading uiState.currentType.
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
                userScrollEnabled = true
            ) { page ->
                val couponType = when (page) {
                    0 -> CouponType.UNUSED
                    1 -> CouponType.USED
                    2 -> CouponType.EXPIRED
                    else -> CouponType.UNUSED
                }

                // 获取该Tab的状态
                val tabState = when (couponType) {
                    // Each type keeps its own tab state, so a tab's data and loading state survive
                    // while another tab is shown.
                    CouponType.UNUSED -> uiState.unusedTabState
                    CouponType.USED -> uiState.usedTabState
                    CouponType.EXPIRED -> uiState.expiredTabState
                    else -> uiState.unusedTabState
                }

                // 检查是否为当前选中的Tab，如果是则使用全局刷新状态
                val isRefreshing = if (uiState.currentType == couponType) {
                    // uiState has a single refresh flag, so it applies only to the current type.
                    // While swiping from page 0 to 1, page 1 shows false until currentType becomes
                    // USED.
                    uiState.isRefreshing
                } else {
                    false // 非当前Tab不显示刷新状态
                }

                // 使用CouponListContent显示券列表数据
                CouponListContent(
                    list = tabState.data,
                    state = tabState.loadingState,
                    isRefreshing = isRefreshing,
                    onRefresh = { model.refresh(couponType) }, // 为每个Tab独立刷新
                    onLoadMore = { model.retry(couponType) },
                    onCouponClick = { coupon ->
                        if (coupon.state == com.ld.acc.core.data.module.CouponType.UNUSED) {
                            // On every tab, only a coupon whose own state is UNUSED forwards the
                            // tap. Used or expired coupons ignore clicks.
                            model.onCouponClick(coupon)
                        }
                    },
                    emptyText = when (couponType) {
                        CouponType.UNUSED -> "暂无优惠券"
                        CouponType.USED -> "暂无已使用优惠券"
                        CouponType.EXPIRED -> "暂无已过期优惠券"
                        else -> "暂无数据"
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * 卡券列表内容
 *
 * @param list 卡券数据列表
 * @param state 加载状态
 * @param isRefreshing 是否刷新中
 * @param onRefresh 刷新回调
 * @param onLoadMore 加载更多回调
 * @param onCouponClick 卡券点击回调
 * @param emptyText 空状态文本
 * @param modifier 修饰符
 */
@Composable
private fun CouponListContent(
    list: List<Coupon>,
    state: LoadingState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onCouponClick: (Coupon) -> Unit,
    emptyText: String = "暂无优惠券",
    modifier: Modifier = Modifier
) {
    // onLoadMore is passed as refreshOverride, which the screen wires to model.retry for the
    // page's type. Items are keyed by couponId as a string, so duplicate ids in one list would
    // share a key. Each card's 16dp bottom padding adds to the 16dp content padding, and
    // navigationBarsPadding keeps the last card clear of the system bar.
    RefreshableListIndexed(
        items = list,
        emptyTitle = emptyText,
        emptySubtitle = "刷新",
        isRefreshing = isRefreshing,
        state = state,
        onRefresh = onRefresh,
        refreshOverride = onLoadMore,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        key = { _, coupon -> coupon.couponId.toString() },
        modifier = modifier
            .navigationBarsPadding(),
        itemContent = { index, item ->
            CouponCard(
                coupon = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp), // 卡片之间的间距
                onClick = { onCouponClick(item) }
            )
        }
    )
}
