/*
 * Renders the game page as a stack: a fading, scroll-shifted banner background at the bottom, then
 * a top bar and a horizontal pager of tab pages. GameScreen keeps only the recommend and rank
 * tabs, and shows an empty placeholder when neither is present. It derives two 0–1 fractions.
 * collapseFraction comes from the recommend list's scroll offset, and searchFraction comes from
 * the pager position. Both feed TopNavigationBar's color interpolation. searchFraction also sets
 * the background's alpha, so the banner fades out as the pager moves toward the second page.
 * DynamicBackground reads its image and crossfade flows itself, so image swaps recompose only that
 * layer.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.AppTab
import com.ld.acc.core.data.module.TabType
import com.ld.acc.ui.R
import com.ld.acc.ui.component.DefaultEmptyContent
import com.ld.acc.ui.component.FlexibleTabBar
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.TabBarDefaults
import com.ld.acc.ui.component.TabIndicatorConfig
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.ui.DownloadIconButton
import com.ld.monitor.MonitorTraced
import com.ld.monitor.LocalMonitorActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 游戏页，包含推荐与排行两个 Tab
 */
@Composable
fun GameScreen(
    modifier: Modifier = Modifier,
    viewModel: GameViewModel = hiltViewModel<GameViewModel>(),
    serviceViewModel: GameServiceSelectionViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    
    // This offset is divided by thresholdPx below, so it is treated as pixels. It also shifts the
    // background up by the same amount.
    val scrollOffset by viewModel.recommListScrollOffset.collectAsStateWithLifecycle()
    val appPropState by viewModel.settingsPreferencesUseCase.appPropState.collectAsStateWithLifecycle()
    
    val gameRecommState by viewModel.gameRecommUiState.collectAsStateWithLifecycle()
    
    // Handed to every pager page so each page can decide whether to report to the monitor.
    val monitorEnabled = LocalMonitorActive.current
    val homeTabs = appPropState.tabs
    // Sorting by tabType fixes page order regardless of the order the settings list supplies. If
    // the list has duplicates of either type, they all pass the filter and each becomes a page.
    val filteredTabs = remember(homeTabs) {
        homeTabs.filter {
            it.tabType == TabType.MAIN_TAB_GAME_RECOMM.value
                    || it.tabType == TabType.MAIN_TAB_GAME_RANK.value
        }.sortedWith(compareBy({ it.tabType }))
    }
    // pageCount reads filteredTabs lazily, so the pager follows the filtered list rather than the
    // raw settings tabs.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = {
        filteredTabs.size
    })
    // Computed once with the density of the first composition. At density 2 this is 300px.
    val thresholdPx = remember {
        with(density) {
            150.dp.toPx()
        }
    }
    // 折叠进度 (0-1)
    val collapseFraction by remember {
        // Example: an offset of 75px against a 300px threshold gives 0.25. Any offset of 300px or
        // more pins it at 1, and negative offsets clamp to 0.
        derivedStateOf {
            (scrollOffset / thresholdPx).coerceIn(0f, 1f)
        }
    }
    
    // 顶部配色切换进度 (0-1)：仅一个 Tab 时排行为 1、其余为 0，多个 Tab 时随分页位置变化
    val searchFraction by remember(pagerState, filteredTabs) {
        derivedStateOf {
            // No tabs means no pager position to follow, so it falls back to the first color set.
            if (filteredTabs.isEmpty()) {
                0f
            } else if (filteredTabs.size == 1) {
                // A lone tab has no second page to scroll toward, so the fraction is fixed by its
                // type instead of the pager.
                val firstTab = filteredTabs.firstOrNull()
                if (firstTab?.tabType == TabType.MAIN_TAB_GAME_RANK.value) {
                    1f
                } else {
                    0f
                }
            } else {
                (pagerState.currentPage + pagerState.currentPageOffsetFraction).coerceIn(0f, 1f)
            }
        }
    }
    //空
    if (filteredTabs.isEmpty()) {
        // Passes null as the second argument and fills the whole screen instead of the caller's
        // modifier.
        DefaultEmptyContent(
            empty = LoadingState.Empty(
                title = "敬请期待",
                iconRes = R.drawable.ic_no_problem
            ), null, modifier = Modifier.fillMaxSize()
        )
        // The return happens after all the remember calls above, so their call order stays the
        // same whichever branch runs.
        return
    }
    MonitorTraced("GameLibrary") {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
        ) {
            
            // 背景 Banner 位于最底层，作为独立的动画容器，
            // 其 alpha 和偏移不影响上面的导航栏和游戏列表
            DynamicBackground(
                backgroundState = viewModel.backgroundTransitionImageState,
                alphaState = viewModel.backgroundTransitionProgressState,
                scrollOffset = { scrollOffset },
                alpha = 1f - searchFraction
            )
            
            // Drawn after DynamicBackground inside the Box, so the bar and pager sit on top of the
            // banner.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // 顶部导航栏
                TopNavigationBar(
                    modifier = Modifier
                        .zIndex(5f),
                    pagerState = pagerState,
                    tabs = filteredTabs,
                    selectedTabIndex = 0,
                    onTabClick = { index ->
                        scope.launch {
                            // animateScrollToPage suspends, so it runs in the composition-bound
                            // scope. That scope cancels the animation if the screen leaves
                            // composition.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    onSearchClick = {
                        //跳转搜索页面
                        viewModel.onSearchClick()
                    },
                    onDownloadClick = viewModel::onDownloadClick,
                    shouldRotateHotSearch = gameRecommState.shouldRotateHotSearch,
                    hotSearchWords = gameRecommState.hotSearchWords,
                    onHotSearchIndexChange = viewModel::updateHotSearchIndex,
                    
                    searchHint = gameRecommState.currentHotSearchWord,
                    collapseFraction = collapseFraction,
                    searchFraction = searchFraction
                )
                
                // Tab 内容
                Box(modifier = Modifier.fillMaxSize()) {
                    // Collected at this level, outside the pager's page lambda.
                    val dataState by viewModel.gameRankUiState.collectAsStateWithLifecycle()
                    
                    //列表
                    HorizontalPager(
                        modifier = Modifier.fillMaxSize(),
                        state = pagerState,
                        verticalAlignment = Alignment.Top,
                    ) { index ->
                        // The recommend and rank pages, each reporting to the monitor only while
                        // it is the current page.
                        with(TopTabPage(monitorEnabled, pagerState, filteredTabs, viewModel, serviceViewModel)) {
                            invoke(index)
                        }
                    }
                }
            }
        }
    }
}

/**
 * 动态背景层
 * 它的状态变化（如图片切换、高度变化）被隔离在这个组合内部
 */
@Composable
internal fun BoxScope.DynamicBackground(
    backgroundState: StateFlow<BackgroundImageState>,
    alphaState: StateFlow<Float>,
    scrollOffset: () -> Float,
    alpha: Float,
    modifier: Modifier = Modifier,
) {
    // 这里的状态读取仅在动态背景内部订阅
    val backgroundState by backgroundState.collectAsStateWithLifecycle()
    // Crossfade progress. 0 shows only the current image and 1 shows only the next one.
    val alphaValue by alphaState.collectAsStateWithLifecycle()
    // Included in the height so the banner also covers the area behind the status bar, which the
    // top bar pads past.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .layout { measurable, constraints ->
                // 背景高度 = 70.dp + bannerHeight + 状态栏高度
                val bannerHeight = backgroundState.bannerHeight
                // Example: a 200dp banner with a 24dp status bar gives 294dp, rounded to whole
                // pixels at the current density.
                val contentHeightPx = (70.dp + bannerHeight + statusBarHeight).roundToPx()
                // Forcing min and max height to the same value makes every child measure at
                // exactly that height. Width still comes from the incoming constraints.
                val placeable = measurable.measure(constraints.copy(minHeight = contentHeightPx, maxHeight = contentHeightPx))
                // The reported size uses contentHeightPx rather than the placeable's height, so
                // the parent always reserves exactly the computed height.
                layout(placeable.width, contentHeightPx) {
                    placeable.place(0, 0)
                }
            }
            .graphicsLayer {
                // The whole background layer's alpha is the value passed in.
                this.alpha = alpha
                // The offset is read through the lambda inside the layer block. A scroll change
                // can then move the layer without recomposing this function. The background rises
                // one pixel for each pixel of scroll.
                translationY = -scrollOffset()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // 当前图片
        backgroundState.currentUrl?.let { url ->
            LdAsyncImage(
                imageUrl = url,
                cropType = ImageCropType.IMAGE_FULL_SMALL,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxSize()
                    .graphicsLayer {
                        // The current image fades out as the next one fades in. At progress 0.3
                        // the current image is at 0.7 and the next at 0.3, so their alphas always
                        // sum to 1.
                        this.alpha = 1f - alphaValue
                    },
                shape = RoundedCornerShape(0.dp),
                placeholder = null,
                errorPainter = painterResource(R.drawable.ic_ph_bg_banner_default),
                fallbackTint = Color.Transparent,
                contentScale = ContentScale.FillBounds
            )
        }
        
        // 切换中的图片
        backgroundState.nextUrl?.let { url ->
            LdAsyncImage(
                imageUrl = url,
                cropType = ImageCropType.IMAGE_FULL_SMALL,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxSize()
                    .graphicsLayer {
                        // This image is declared second, so it draws above the current one while
                        // both are present.
                        this.alpha = alphaValue
                    },
                shape = RoundedCornerShape(0.dp),
                placeholder = null,
                errorPainter = painterResource(R.drawable.ic_ph_bg_banner_default),
                fallbackTint = Color.Transparent,
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * 游戏页预览（深色模式）
 */
@Preview(name = "Game Screen - Dark", showBackground = true)
@Composable
fun GameScreenDarkPreview() {
    // The dark preview uses the desktop skeleton.
    NiaTheme(darkTheme = true) {
        GameScreenSingletons.skeletonDesktopContent()
    }
}

/**
 * 游戏页预览（浅色模式）
 */
@Preview(name = "Game Screen - Light", showBackground = true)
@Composable
fun GameScreenPreview() {
    // The light preview uses the mobile skeleton, so the two previews also differ in layout.
    NiaTheme(darkTheme = false) {
        GameScreenSingletons.skeletonMobileContent()
    }
}

/**
 * 顶部导航栏组件
 * 包含Tab切换、搜索栏和下载入口
 */
@Composable
internal fun TopNavigationBar(
    selectedTabIndex: Int,
    onTabClick: (Int) -> Unit,
    onSearchClick: () -> Unit,
    onDownloadClick: (Boolean) -> Unit,
    collapseFraction: Float,
    searchFraction: Float,
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    tabs: List<AppTab>,
    searchHint: String,
    shouldRotateHotSearch: Boolean,
    hotSearchWords: List<String>,
    onHotSearchIndexChange: (Int) -> Unit,
) {
    // 下载数量
    val downloadingCount by LDownloadManager.downloadingCountStateFlow()
        .collectAsStateWithLifecycle()
    
    // 每 5 秒轮换一次热搜词
    LaunchedEffect(
        shouldRotateHotSearch,
        hotSearchWords,
    ) {
        // Stops when rotation is off. The empty check also keeps the modulo below from dividing by
        // zero.
        if (!shouldRotateHotSearch || hotSearchWords.isEmpty()) {
            return@LaunchedEffect
        }
        // The effect restarts whenever either key changes, and nextIndex then resets to 0. The
        // first report comes after 5 seconds and is index 1.
        var nextIndex = 0
        while (this.isActive) {
            delay(5000L)
            // Example with three words: reports 1, 2, 0, 1, … With one word it reports 0 every
            // time.
            nextIndex = (nextIndex + 1) % hotSearchWords.size
            // Only the index is reported. The shown hint comes back in as searchHint from the view
            // model's state.
            onHotSearchIndexChange(nextIndex)
        }
    }
    
    // 推荐页颜色，随折叠进度变化
    val (
        topBarTextColorState,
        searchTextColorState,
        buttonContainerColorState,
        backgroundColorState,
    ) = Quadruple(
        lerp(Color.White, MaterialTheme.colorScheme.onSurface, collapseFraction),
        lerp(
            Color.White.copy(alpha = 0.5f), MaterialTheme.colorSchemeExtend.searchIcon, collapseFraction
        ),
        lerp(
            Color.White.copy(alpha = 0.10f), Color.Black.copy(alpha = 0.04f), collapseFraction
        ),
        lerp(Color.Transparent, Color.White, collapseFraction)
    )
    
    // 排行页颜色
    val (topBarTextColorDark, searchTextColorDark, buttonContainerColorDark, backgroundColorDark) = Quadruple(
        Color.Black.copy(alpha = 0.90f),
        MaterialTheme.colorSchemeExtend.searchIcon,
        Color.Black.copy(alpha = 0.04f),
        Color.Transparent
    )
    
    // 按页面切换进度在两组颜色间插值
    val topBarTextColor = lerp(topBarTextColorState, topBarTextColorDark, searchFraction)
    
    // Two-stage blend. collapseFraction first picks a point between the transparent-over-banner
    // look and the collapsed look. searchFraction then moves from that point toward the fixed rank
    // colors. At searchFraction 1 the result ignores collapse entirely.
    val searchTextColor = lerp(searchTextColorState, searchTextColorDark, searchFraction)
    
    // Example: with both fractions at 0.5, the button fill is the halfway blend of the two
    // translucent collapse colors, mixed halfway again with 4% black.
    val buttonContainerColor = lerp(buttonContainerColorState, buttonContainerColorDark, searchFraction)
    
    // Painted behind the status-bar padding as well, since background comes before
    // statusBarsPadding in the chain.
    val backgroundColor = lerp(backgroundColorState, backgroundColorDark, searchFraction)
    
    // Horizontal padding is uneven, 12dp at the start and 5dp at the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor
            )
            .statusBarsPadding()
            .padding(start = 12.dp, end = 5.dp)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // tab列表
        FlexibleTabBar(
            tabItems = tabs,
            pagerState = pagerState,
            labels = { tabItem,
                       isSelected,
                       state,
                ->
                Text(
                    text = tabItem.tabName?.takeIf { it.isNotBlank() } ?: tabItem.typeEnum?.defaultTabName
                        .orEmpty(),
                    color = when {
                        // Unselected tabs use the same blended color at 35% alpha, so both states
                        // follow the fractions.
                        isSelected -> topBarTextColor
                        else -> topBarTextColor.copy(alpha = 0.35f)
                    },
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
            },
            containerColor = Color.Transparent,
            onTabSelected = onTabClick,
            layoutConfig = TabBarDefaults.compactLayout().copy(
                edgePadding = 0.dp,
                tabContentPadding = PaddingValues(horizontal = 8.dp),
                tabHeight = 44.dp
            ),
            indicatorConfig = TabIndicatorConfig {
            }
        )
        // The search button takes weight 1, so after the tabs and the download icon are measured
        // it fills the remaining width.
        Spacer(modifier = Modifier.width(8.dp))
        //搜索框
        NiaButton(
            onClick = onSearchClick,
            contentPadding = PaddingValues(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = buttonContainerColor,
            ),
            modifier = Modifier
                .weight(1f)
                .height(32.dp),
            text = {
                Text(
                    text = searchHint,
                    color = searchTextColor,
                    modifier = Modifier.weight(1f)
                )
            },
            icon = {
                Icon(
                    painter = painterResource(R.drawable.ic_search_bar_3),
                    contentDescription = null,
                    tint = searchTextColor,
                    modifier = Modifier.requiredSize(20.dp),
                )
            },
        )
        // 下载管理
        DownloadIconButton(
            count = downloadingCount,
            onClick = onDownloadClick,
            tint = topBarTextColor,
        )
    }
}

/**
 * 四个值的组合，用于一次解构出一组颜色
 */
private data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
