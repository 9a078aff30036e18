/*
 * Builds the assets screen. It is a scaffold with a back-navigating top bar, a tab bar and a
 * horizontal pager that share one pager state, and a page listing consumption records filtered by
 * status. State flows from MyAssetsViewModel.uiState into MyAssetsContent. That function passes
 * the current status to the filter row and the whole state to the list. User actions flow the
 * other way: a chip tap calls switchAssetStatus, pull-to-refresh calls refresh and the list's
 * retry action calls retry. The view model then emits new state, which recomposes the list.
 */
package com.ld.acc.mine.ui.myassets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableListIndexed
import com.ld.acc.ui.component.TabBar
import com.ld.acc.ui.component.TabBarDefaults
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.monitor.MonitorTraced
import kotlinx.coroutines.launch

@Composable
fun MyAssetsScreen(
    modifier: Modifier = Modifier,
    viewModel: MyAssetsViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    // The page count comes from this list's size. Each page index is also used to look up
    // TopLevelTab.entries, so this list and the enum entries must keep the same length and order.
    val topLevelTabs = listOf("我的资产")
    val topLevelPagerState = rememberPagerState { topLevelTabs.size }
    // Page tracking and the monitor trace are both given the same key string, so the two records
    // for this screen can be matched.
    PageTracking("MembershipOrder")
    MonitorTraced("MembershipOrder") {
        PageScaffold(
            topBar = {
                LdTopAppBarWithBack("我的资产", { viewModel.navigator.navigateBack() })
            },
        ) {
            // The scaffold's inner padding (it) is applied after the background, so the background
            // fills behind the top bar area while the content starts below it.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(it),
            ) {
                // The tab bar and the pager read the same topLevelPagerState. Swiping the pager
                // therefore moves the tab indicator, and tapping a tab moves the pager.
                TabBar(
                    topLevelTabs,
                    { it },
                    topLevelPagerState,
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    layout = TabBarDefaults.standardLayout().copy(
                        tabHeight = 44.dp,
                    ),
                    onTabSelected = { index ->
                        scope.launch { topLevelPagerState.scrollToPage(index) }
                    },
                )
                HorizontalPager(
                    state = topLevelPagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { page ->
                    when (TopLevelTab.entries[page]) {
                        TopLevelTab.ASSETS -> MyAssetsContent(viewModel, Modifier.fillMaxSize())
                    }
                }
            }
        }
    }
}

/**
 * 我的资产 Tab 视图。
 */
@Composable
internal fun MyAssetsContent(
    model: MyAssetsViewModel,
    modifier: Modifier = Modifier,
) {
    // Every new uiState value recomposes this function. The filter row and the list both read from
    // this single snapshot, so they always agree on the current status.
    val state by model.uiState.collectAsState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AssetStatusFilterRow(
            status = state.currentAssetStatus,
            onStatusSelected = { model.switchAssetStatus(it) },
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 10.dp),
        )
        AssetsRefreshableList(
            state = state,
            onRefresh = { model.refresh() },
            onRetry = { model.retry() },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Composable
private fun AssetStatusFilterRow(
    status: AssetStatus,
    onStatusSelected: (AssetStatus) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each pair links a status to its chip label. Chips appear in this list's order, left to
    // right.
    val options = listOf(
        AssetStatus.ALL to "全部",
        AssetStatus.VALID to "有效",
        AssetStatus.INVALID to "无效",
    )
    Row(
        modifier = modifier.background(Color.White),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A chip counts as selected when its status equals the one in state. Tapping a chip calls
        // onStatusSelected even if that chip is already selected.
        options.forEach { (option, label) ->
            val isSelected = status == option
            val backgroundColor = if (isSelected) {
                MaterialTheme.colorSchemeExtend.buttonContainerPrimary
            } else {
                Color(0x12000000)
            }
            Box(
                modifier = Modifier
                    .height(26.dp)
                    .clip(RoundedCornerShape(100.dp))
                    .background(backgroundColor)
                    .clickable { onStatusSelected(option) }
                    .padding(horizontal = 15.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (isSelected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                    },
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                    ),
                )
            }
        }
    }
}

@Composable
private fun AssetsRefreshableList(
    state: MyAssetsUiState,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remember keys hold the status and all three lists. When any of them changes, the derived
    // block is rebuilt, so it never returns a list from an earlier state. For example, with status
    // VALID the list shows state.validAssets.
    val displayedAssets by remember(
        state.currentAssetStatus,
        state.allAssets,
        state.validAssets,
        state.invalidAssets,
    ) {
        derivedStateOf {
            when (state.currentAssetStatus) {
                AssetStatus.ALL -> state.allAssets
                AssetStatus.VALID -> state.validAssets
                AssetStatus.INVALID -> state.invalidAssets
            }
        }
    }
    // Loading, refreshing and empty handling are delegated to RefreshableListIndexed. It receives
    // only the list chosen for the current status.
    RefreshableListIndexed(
        items = displayedAssets,
        state = state.loadingState,
        isRefreshing = state.isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.navigationBarsPadding(),
        key = { index, _: ConsumptionRecord -> index },
        contentPadding = PaddingValues(bottom = 15.dp),
        emptyTitle = when (state.currentAssetStatus) {
            AssetStatus.ALL -> "暂无资产记录"
            AssetStatus.VALID -> "暂无有效资产"
            AssetStatus.INVALID -> "暂无无效资产"
        },
        refreshOverride = onRetry,
        emptySubtitle = "刷新",
        itemContent = assetItem,
    )
}

@Composable
private fun MyOrdersContent(modifier: Modifier = Modifier) {
    // Shows only a centered line of text in the given modifier's bounds.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = "我的订单...",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

// ===========================================================================
// Preview
// ===========================================================================

@Preview(showBackground = true)
@Composable
private fun MyAssetsScreenPreview() {
    NiaTheme {
    }
}
