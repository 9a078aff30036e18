/*
 * Builds the space screen: a horizontal pager of tabs over a cross-fading banner background, with
 * a top bar whose colours blend as the first tab's list scrolls. SpaceViewModule supplies three
 * flows: background transition state, list scroll offset and UI state. The composables read these
 * and report back page changes and the hot-search index. One PagerState is shared by the pager,
 * the tab bar and the top bar's colour and visibility logic, so a swipe and a tab click move the
 * same state. In the emulator case only the local game tab exists, so the pager, tab list and
 * initial page are all narrowed to one page.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.util.EmulatorUtils
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.TabBarDefaults
import com.ld.acc.ui.component.FlexibleTabBar
import com.ld.acc.ui.component.TabIndicatorConfig
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.ui.DownloadIconButton
import com.ld.monitor.LocalMonitorActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 动态背景：当前图与下一张图按过渡进度交叉淡入淡出
 */
@Composable
private fun BoxScope.DynamicBackground(
    state: BackgroundState,
    bottomNavOffset: Float,
    modifier: Modifier = Modifier
) {
    // Density turns the scroll offset, which is in pixels, into dp for the offset modifier below.
    val density = LocalDensity.current
    // The status bar inset is added to the height so the image also fills the area behind the
    // status bar, where the top bar draws its own padding.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // The box is 65dp plus the banner height plus the status bar tall, and it moves up by the list
    // scroll offset so it scrolls with the list. For example, an offset of 120px at density 2
    // lifts it by 60dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(65.dp + state.bannerHeight + statusBarHeight)
            .offset(y = with(density) { (-bottomNavOffset).toDp() }), // ← 向上偏移抵消
        contentAlignment = Alignment.TopStart
    ) {
        // The current image fades out as progress rises. At progress 0.3 it has alpha 0.7 and the
        // next image has 0.3, so the two always add up to full opacity. A null URL simply leaves
        // that layer out.
        state.currentUrl?.let { url ->
            LdAsyncImage(
                imageUrl = url,
                cropType = ImageCropType.IMAGE_FULL_SMALL,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxSize()
                    .alpha(1f - state.progress),
                shape = RoundedCornerShape(0.dp),
                contentScale = ContentScale.FillBounds,
                placeholder = painterResource(AppResources.drawable.ic_ph_bg_banner_default),
                crossfade = true
            )
        }

        // Declared after the current image, so it is drawn on top. It reaches full opacity when
        // progress reaches 1.
        state.nextUrl?.let { url ->
            LdAsyncImage(
                imageUrl = url,
                cropType = ImageCropType.IMAGE_FULL_SMALL,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxSize()
                    .alpha(state.progress),
                shape = RoundedCornerShape(0.dp),
                contentScale = ContentScale.FillBounds,
                placeholder = painterResource(AppResources.drawable.ic_ph_bg_banner_default),
                crossfade = true
            )
        }


    }
}

/**
 * 可滑动的 Tab 页面。
 *
 * 模拟器环境下仅展示 1 个 Tab（本地游戏）。
 */
@Composable
fun SpaceScreenWithTabs(
    modifier: Modifier = Modifier,
    module: SpaceViewModule = hiltViewModel(),
    vm: GameServiceSelectionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Tab clicks come in through a plain callback that cannot suspend, so this composition-bound
    // scope runs animateScrollToPage and is cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    // 背景过渡状态
    val bgState by module.backgroundTransitionState.collectAsStateWithLifecycle()

    // 空间 Tab 游戏列表滚动偏移量
    val currentListScrollOffset by module.listScrollOffset.collectAsStateWithLifecycle()

    // 界面状态
    val spaceUiState by module.uiState.collectAsStateWithLifecycle()
    // Passed through unchanged to each page's content.
    val isLoggingActive = LocalMonitorActive.current

    // Remembered so the emulator check runs once while the screen stays composed. Page count,
    // initial page and tab lists all depend on it, so they never disagree.
    val isEmulator = remember { EmulatorUtils.isBanVirtualCloud() }

    // 1. 确定 Tab 数量
    val pageCount = if (isEmulator) 1 else 2

    // 2. 确定初始页
    val initialPage = if (isEmulator) 0 else module.getInitialPage()

    // 3. 创建 PagerState
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageCount }
    )

    // 4. 记录当前选中的 Tab
    LaunchedEffect(pagerState.currentPage) {
        // Keyed on currentPage, so it runs once for the initial page and again on each settled
        // page change, whether from a swipe or a tab click.
        module.saveTabIndex(pagerState.currentPage)
    }

    // 跳转 VA 空间 Tab 命令
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once and is not restarted by recomposition. It stops
        // only when the screen leaves composition. The collector is given the same pagerState the
        // pager uses.
        module.navigateToVASpaceCommand.collect(PageScrollCollector(isEmulator, pagerState))
    }

    // 根据当前页和滚动偏移决定是否显示 TopBar
    val showTopBar = if (pagerState.currentPage == 0) {
        // On page 0 the bar shows once the list has scrolled past half of a 150dp threshold. At
        // density 3 the threshold is 450px, so 240px gives about 0.53, which shows the bar, while
        // 200px gives about 0.44, which does not.
        val density = LocalDensity.current
        // Remembered with no key, so a density change while composed does not update the
        // threshold.
        val scrollThreshold = remember { with(density) { 150.dp.toPx() } }
        val searchBarCollapseFraction = remember(currentListScrollOffset) {
            (currentListScrollOffset / scrollThreshold)
                .coerceIn(0f, 1f)
        }
        // This uses the same 150dp scale as collapseFraction in SpaceTopNavigationBar, so the bar
        // appears just as its colours pass their midpoint.
        searchBarCollapseFraction > 0.5f
    } else {
        // Off page 0 there is no scroll-driven collapse, so the bar is always shown.
        true
    }

    PageScaffold(
        showTopBar = showTopBar
    ) {
        Box(modifier = modifier.fillMaxSize()) {
            // Declared first in the Box, so the pager and the top bar are drawn above the
            // background.
            DynamicBackground(
                state = bgState,
                bottomNavOffset = currentListScrollOffset
            )

            val tabs = if (isEmulator) listOf(SpaceTab.LOCAL_GAME) else SpaceTab.entries.toList()

            // TabPageContent returns a function that is called with the pager scope and page
            // index. rememberUpdatedState lets each page read the latest UI state without being
            // rebuilt around a stale value.
            HorizontalPager(state = pagerState) { page ->
                //选中的page
                TabPageContent(isLoggingActive, pagerState, module, vm, rememberUpdatedState(spaceUiState))(this, page)
            }

            // ========== 全局顶部导航栏 ==========
            SpaceTopNavigationBar(
                state = spaceUiState,
                listScrollOffset = currentListScrollOffset,
                index = pagerState.currentPage,
                onBack = SearchClickHandler(module),
                onDownloadClick = DownloadClickHandler(module),
                onTabSelected = { index ->
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                pagerState = pagerState,
                onlyLocalGameTab = isEmulator,
                shouldRotateHotSearch = true,
                hotSearchWords = spaceUiState.hotSearchWords,
                onHotSearchIndexChange = { index ->
                    // 更新 ViewModel 中的 hotSearchIndex
                    module.updateHotSearchIndex(index)
                },
                modifier = Modifier.align(
                    alignment = Alignment.TopCenter
                ),
            )
        }
    }


}

/**
 * 顶部导航栏
 */
@Composable
private fun SpaceTopNavigationBar(
    state: SpaceUiState,
    listScrollOffset: Float,
    index: Int,
    onBack: () -> Unit,
    onDownloadClick: (Boolean) -> Unit,
    onTabSelected: (Int) -> Unit,
    pagerState: PagerState,
    onlyLocalGameTab: Boolean,
    shouldRotateHotSearch: Boolean = false,
    hotSearchWords: List<String> = emptyList(),
    onHotSearchIndexChange: (Int) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Collected with lifecycle awareness, so the download badge stops updating while the screen is
    // below the started state.
    val downloadCount by LDownloadManager
        .downloadingCountStateFlow()
        .collectAsStateWithLifecycle()

    val density = LocalDensity.current

    // Matches the threshold in SpaceScreenWithTabs, so 150dp of scroll fully collapses the bar.
    val scrollThreshold = remember { with(density) { 150.dp.toPx() } }

    // Only page 0 collapses with scroll. Other pages are fixed at 1, meaning fully collapsed.
    val collapseFraction = if (pagerState.currentPage == 0) {
        remember(listScrollOffset) {
            (listScrollOffset / scrollThreshold).coerceIn(0f, 1f)
        }
    } else 1f

    // 轮播热搜词，每 5 秒切换一次
    LaunchedEffect(shouldRotateHotSearch, hotSearchWords) {
        // The effect restarts when the flag or the word list changes. An empty list exits early,
        // which also keeps the modulo below from dividing by zero.
        if (!shouldRotateHotSearch || hotSearchWords.isEmpty()) return@LaunchedEffect

        // The index resets to 0 on each restart, so the first callback after 5 seconds reports 1.
        // With three words the sequence is 1, 2, 0, 1 and so on.
        var currentIndex = 0
        // The loop ends only when the effect is cancelled, either by a key change or by leaving
        // composition.
        while (true) {
            delay(5000)
            currentIndex = (currentIndex + 1) % hotSearchWords.size
            onHotSearchIndexChange(currentIndex)
        }
    }

    // 应用彩色插值到所有 TopBar 元素：文字、搜索提示、搜索框背景、栏背景
    val (animatedTextColor, animatedSearchHint, animatedSearchBg, animatedBackgroundColor) =
        if (pagerState.currentPage == 0) {
            // Each of the four colours moves linearly from its expanded value to its collapsed
            // value. At a fraction of 0.5 every colour sits halfway, for example the bar
            // background at half the theme background's alpha.
            Quadruple(
                lerp(
                    Color.White, // 展开：白色文字
                    MaterialTheme.colorScheme.onSurface, // 收缩：深色文字
                    collapseFraction
                ),
                lerp(
                    Color.White.copy(alpha = 0.5f),
                    MaterialTheme.colorSchemeExtend.searchIcon,
                    collapseFraction
                ),
                lerp(
                    Color.White.copy(alpha = 0.1f),
                    Color.Black.copy(alpha = 0.04f),
                    collapseFraction
                ),
                lerp(
                    Color.Transparent, // 完全透明 = 显示背景图
                    MaterialTheme.colorScheme.background, // 收缩：不透明背景
                    collapseFraction
                )
            )
        } else {
            // 其他页面：固定为收起状态的颜色
            Quadruple(
                Color.Black.copy(alpha = 0.9f),
                MaterialTheme.colorSchemeExtend.searchIcon,
                Color.Black.copy(alpha = 0.04f),
                MaterialTheme.colorScheme.background
            )
        }

    // The background is applied before statusBarsPadding, so the animated colour also fills behind
    // the status bar while the content sits below it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(animatedBackgroundColor)
            .statusBarsPadding()
            .padding(start = 8.dp, end = 5.dp)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tab 区域
        val visibleTabs = if (onlyLocalGameTab) listOf(SpaceTab.LOCAL_GAME) else SpaceTab.entries.toList()


        // Sharing pagerState with the pager keeps the indicator following swipes. Clicks go to
        // onTabSelected, which animates that same pager.
        FlexibleTabBar(
            visibleTabs,
            pagerState,
            { tab, isSelected, _ ->
                Text(
                    text = tab.titleDefault,
                    color = if (isSelected) {
                        // The selected tab uses the full animated colour, white when expanded and
                        // onSurface when collapsed.
                        animatedTextColor
                    } else {
                        // copy sets alpha to 0.35 outright rather than multiplying the existing
                        // alpha, so unselected tabs stay at 35% opacity throughout the colour
                        // blend.
                        animatedTextColor.copy(alpha = 0.35f)
                    },
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold
                )
            },
            containerColor = Color.Transparent,
            indicatorConfig = TabIndicatorConfig(),
            layoutConfig = TabBarDefaults.compactLayout().copy(
                edgePadding = 0.dp,
                tabContentPadding = PaddingValues(horizontal = 8.dp),
                tabHeight = 44.dp
            ),
            onTabSelected = onTabSelected
        )

        // Keeps a fixed gap between the tab bar and the search button, which takes all the
        // remaining width through its weight.
        Spacer(modifier = Modifier.width(8.dp))

        // 搜索框
        NiaButton(
            onClick = onBack,
            modifier = Modifier
                .weight(1f)
                .height(32.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = animatedSearchBg
            ),
            contentPadding = PaddingValues(
                horizontal = 12.dp,
                vertical = 4.dp
            ),
            text = {
                with(this@Row) { SpaceTopNavigationBarContent(state, animatedSearchHint) }
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(AppResources.drawable.ic_search_bar_3),
                    contentDescription = null,
                    modifier = Modifier.requiredSize(20.dp),
                    tint = animatedSearchHint,
                )
            }
        )

        // 下载按钮
        DownloadIconButton(
            count = downloadCount,
            onClick = onDownloadClick,
            tint = animatedTextColor
        )
    }

}
