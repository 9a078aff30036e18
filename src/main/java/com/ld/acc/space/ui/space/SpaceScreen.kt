package com.ld.acc.space.ui.space

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.data.module.BannerItem
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.SpacePromotedGameItem
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import kotlinx.coroutines.flow.distinctUntilChanged

/** 横幅区域高度 */
private val BannerHeight = 180.dp

/**
 * 空间页“本地游戏”Tab：下拉刷新的列表（横幅推广、推广游戏、本地游戏）与悬浮推广卡片
 */
@Composable
fun SpaceScreen(
    uiState: SpaceUiState,
    modifier: Modifier = Modifier,
    viewModel: SpaceViewModule,
    gameServiceViewModel: GameServiceSelectionViewModel,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        with(SpaceScreenBoxContent(modifier, uiState, viewModel, gameServiceViewModel)) { invoke() }
    }
}

/**
 * 本地游戏列表：横幅、推广游戏、本地游戏与底部“更多游戏”
 */
@Composable
internal fun SpaceContent(
    games: List<SpaceGameItemUiState>,
    gameServiceSelectionViewModel: GameServiceSelectionViewModel,
    bannerPromotedItems: List<BannerItem>?,
    listPromotedItems: List<SpacePromotedGameItem>?,
    onGameClick: (Game, BannerItem) -> Unit,
    onGameItemClick: (Long) -> Unit,
    onAccelerateButtonClick: (Game, GameServer?, String) -> Unit,
    onMoreGamesClick: () -> Unit,
    dismissBannerPromotedItem: (Long) -> Unit,
    dismissListPromotedItem: (Long, Boolean) -> Unit,
    onUpdateBackgroundState: (String?, String?, Float, Dp) -> Unit,
    onListScrolled: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    val currentOnListScrolled by rememberUpdatedState(onListScrolled)
    // 有横幅时按滚动位置折叠顶部栏，没有横幅时顶部栏始终收起
    LaunchedEffect(listState, bannerPromotedItems) {
        observeScrollOffset(bannerPromotedItems, { currentOnListScrolled(it) }, listState)
    }
    val promotedItems = listPromotedItems.orEmpty()
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(top = statusBarHeight + 60.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (!bannerPromotedItems.isNullOrEmpty()) {
            item(key = "banner") {
                SpaceBannerSectionItem(
                    bannerPromotedItems,
                    gameServiceSelectionViewModel,
                    onGameClick,
                    dismissBannerPromotedItem,
                    { current, next, progress, height -> onUpdateBackgroundState(current, next, progress, height ?: 0.dp) },
                ).invoke(this)
            }
        }
        itemsIndexed(
            items = promotedItems,
            key = { _, item -> "promoted_${item.bannerId}_${item.id}" },
        ) { index, _ ->
            SpaceContentItem(promotedItems, gameServiceSelectionViewModel, dismissListPromotedItem).invoke(this, index)
        }
        if (games.isEmpty()) {
            item(key = "empty") { SpaceEmptyStateItem(onMoreGamesClick).invoke(this) }
        }
        itemsIndexed(
            items = games,
            key = { _, item -> "game_${item.game.id}_${item.game.packageId}" },
        ) { index, _ ->
            with(SpaceItemContent(games, gameServiceSelectionViewModel)) { Content(index) }
        }
        item(key = "footer") { GameListFooterItem(onMoreGamesClick).invoke(this) }
    }
}

/**
 * 横幅推广区：左右滑动的横幅，滑动时把当前与下一张的背景图及过渡进度报告给上层
 */
@Composable
internal fun BannerSection(
    bannerPromotedGames: List<BannerItem>,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onBannerItemClick: (Game, BannerItem) -> Unit,
    onDismissBannerPromoted: (Long) -> Unit,
    onBackgroundChange: (String?, String?, Float, Dp?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val pagerState = rememberPagerState(pageCount = { bannerPromotedGames.size })
    val currentOnBackgroundChange by rememberUpdatedState(onBackgroundChange)
    LaunchedEffect(pagerState, bannerPromotedGames) {
        snapshotFlow { pagerState.currentPage to pagerState.currentPageOffsetFraction }
            .distinctUntilChanged()
            .collect { (page, offset) ->
                val current = bannerPromotedGames.getOrNull(page)?.backgroundImg
                val nextIndex = if (offset >= 0f) page + 1 else page - 1
                val next = bannerPromotedGames.getOrNull(nextIndex)?.backgroundImg
                currentOnBackgroundChange(current, next, kotlin.math.abs(offset), BannerHeight)
            }
    }
    val itemContent = remember(gameServiceViewModel, onDismissBannerPromoted) {
        BannerSectionItemLambda(gameServiceViewModel, onDismissBannerPromoted)
    }
    HorizontalPager(
        state = pagerState,
        modifier = modifier.height(BannerHeight),
        contentPadding = PaddingValues(horizontal = 16.dp),
        pageSpacing = 8.dp,
    ) { page ->
        val item = bannerPromotedGames[page]
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { item.gameInfo?.let { onBannerItemClick(it, item) } },
        ) {
            itemContent.invoke(item)
        }
    }
}

/**
 * 单个横幅推广：横幅图、标题与可选的关闭按钮
 */
@Composable
internal fun SpaceBannerItem(
    item: BannerItem,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.clip(RoundedCornerShape(16.dp)), contentAlignment = Alignment.BottomStart) {
        LdAsyncImage(
            imageUrl = item.imgAsset.ifEmpty { item.backgroundImg },
            cropType = ImageCropType.IMAGE_FULL_SMALL,
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(16.dp),
            contentScale = ContentScale.Crop,
        )
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = item.imgTitle, color = Color.White, fontSize = 16.sp)
            item.gameInfo?.let { game ->
                Text(text = game.gameName, color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
            }
        }
        if (item.showCloseButton()) {
            CloseButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * 没有本地游戏时的提示与“去游戏库”入口
 */
@Composable
internal fun SpaceEmptyState(
    onMoreGamesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "未检测到已安装的游戏", color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "去游戏库看看吧",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            modifier = Modifier.clickable(onClick = onMoreGamesClick),
        )
    }
}

/**
 * 列表底部：探索更多游戏
 */
@Composable
internal fun GameListFooter(
    onMoreGamesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "探索更多游戏",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            modifier = Modifier.clickable(onClick = onMoreGamesClick),
        )
    }
}
