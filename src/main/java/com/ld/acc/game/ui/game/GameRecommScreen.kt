package com.ld.acc.game.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.base.ui.GameItem
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.core.data.module.ActivityTopicModule
import com.ld.acc.core.data.module.BannerModule
import com.ld.acc.core.data.module.Category1Plus5Module
import com.ld.acc.core.data.module.CategoryCollectionItem
import com.ld.acc.core.data.module.CategoryCollectionModule
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.JumpableItem
import com.ld.acc.core.data.module.asJumpable
import com.ld.acc.core.data.module.createThemedDetailJumpable
import com.ld.acc.game.ui.game.components.GameRecommContentTrack
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LocalIsActiveTab
import com.ld.acc.ui.component.RefreshableContent
import com.ld.acc.ui.component.SnapBanner
import com.ld.video.component.MediaContent
import com.ld.video.model.MediaItem
import com.ld.video.state.VideoPlayerState

/**
 * 推荐页：按模块类型逐个渲染的推荐列表，支持下拉刷新；列表滚动驱动顶部折叠与背景
 */
@Composable
internal fun GameRecommScreen(
    viewModel: GameViewModel,
    gameServiceViewModel: GameServiceSelectionViewModel,
) {
    val uiState by viewModel.gameRecommUiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Every module's horizontal row keeps its state here, keyed by module id.
    val horizontalListStates = remember { mutableStateMapOf<Long, LazyListState>() }
    val isActiveTab = LocalIsActiveTab.current
    val hasBanner = uiState.modules.firstOrNull() is BannerModule

    LaunchedEffect(listState, hasBanner) {
        GameRecommContentScrollObserver.observe(hasBanner, viewModel::updateRecommListScrollOffset, listState)
    }
    LaunchedEffect(uiState.modules) {
        viewModel.pruneRecommHorizontalScrollPositions(uiState.modules.map { it.moduleId }.toSet())
    }
    GameRecommContentTrack(listState, uiState.modules, horizontalListStates)

    val itemContent = GameRecommItemContent(
        horizontalListStates = horizontalListStates,
        getHorizontalScrollPosition = viewModel::getRecommHorizontalScrollPosition,
        onHorizontalScrollPositionChanged = viewModel::updateRecommHorizontalScrollPosition,
        onHorizontalScrollPositionPersistRequested = viewModel::persistRecommHorizontalScrollPosition,
        gameServiceViewModel = gameServiceViewModel,
        onItemClicked = viewModel::onItemClicked,
        onVideoFullScreen = { mediaItem, playerId ->
            viewModel.navigator.navigateToFullScreenVideo(
                id = mediaItem.id,
                videoUrl = mediaItem.videoUrl,
                imageUrl = mediaItem.imageUrl,
                title = mediaItem.title,
                aspectRatio = mediaItem.aspectRatio,
                autoPlay = mediaItem.autoPlay,
                showControls = mediaItem.showControls,
                lastPlayerId = playerId,
            )
        },
        onBackgroundChange = { currentUrl, nextUrl, progress, bannerHeight ->
            viewModel.updateBackgroundState(currentUrl, nextUrl, progress, bannerHeight)
        },
        isActiveTab = isActiveTab,
        onPlaybackStateChange = { mediaItem, isPlaying, _, module ->
            if (isPlaying) viewModel.trackVideoPlayback(mediaItem, module)
        },
    )

    RefreshableContent(
        state = uiState.loadingState,
        isRefreshing = uiState.isRefreshing,
        onRefresh = { viewModel.refreshGameRecommModules(showLoading = false) },
        modifier = Modifier.fillMaxSize(),
        onRetry = viewModel::retryLoadingGameRecomm,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
        ) {
            itemsIndexed(uiState.modules, key = { _, module -> module.moduleId }) { index, module ->
                itemContent(this, index, module)
            }
        }
    }
}

/**
 * 模块横向列表的状态：从保存的位置恢复，滚动时上报位置，离开组合时请求保存
 */
@Composable
internal fun rememberModuleHorizontalListState(
    moduleId: Long,
    horizontalStates: SnapshotStateMap<Long, LazyListState>,
    savedPosition: HorizontalScrollPosition,
    onPositionChanged: (HorizontalScrollPosition) -> Unit,
    onPersistRequested: (HorizontalScrollPosition) -> Unit,
): LazyListState {
    val listState = remember(moduleId) {
        horizontalStates.getOrPut(moduleId) { LazyListState(savedPosition.index, savedPosition.offset) }
    }
    LaunchedEffect(listState) {
        collectScrollPositions(listState, onPositionChanged)
    }
    DisposableEffect(listState, moduleId) {
        HorizontalScrollDisposable(listState, onPositionChanged, onPersistRequested, horizontalStates, moduleId)
    }
    return listState
}

/**
 * 头部折叠偏移：第一项仍可见时为其滚动距离，之后视为完全折叠
 */
internal fun normalizeCollapsingHeaderOffset(
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int,
): Float = if (firstVisibleItemIndex > 0) 1000f else firstVisibleItemScrollOffset.toFloat()

@Composable
private fun ModuleTitle(title: String) {
    if (title.isBlank()) return
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium,
        color = Color(0xE6000000),
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
    )
}

/**
 * 横幅：自动轮播，当前与下一张的背景图随滑动过渡
 */
@Composable
internal fun BannerSection(
    module: BannerModule,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onItemClicked: (JumpableItem, Long) -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    onBackgroundChange: (String, String, Float, Dp) -> Unit,
    isActiveTab: Boolean,
    state: LazyListState,
) {
    val banners = module.banners
    SnapBanner(
        items = banners,
        modifier = Modifier.fillMaxWidth(),
        autoScroll = isActiveTab,
        shape = RoundedCornerShape(12.dp),
        onSwipe = { banner -> onItemClicked(banner, module.moduleId) },
        state = state,
        onPageScroll = { pageIndex, pageOffset, itemWidth ->
            val current = banners.getOrNull(pageIndex % banners.size) ?: return@SnapBanner
            val next = banners[(pageIndex + 1) % banners.size]
            onBackgroundChange(current.backgroundImg, next.backgroundImg, pageOffset, itemWidth * 9f / 16f)
        },
    ) { banner ->
        LdAsyncImage(
            imageUrl = banner.imgAsset,
            cropType = ImageCropType.IMAGE_FULL_MID,
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(12.dp),
            contentDescription = banner.imgTitle,
        )
    }
}

/**
 * 活动专题：横向滚动的专题图
 */
@Composable
internal fun ActivityTopicSection(
    module: ActivityTopicModule,
    onItemClicked: (JumpableItem, Long) -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    state: LazyListState,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleTitle(module.moduleName)
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(module.activityTopics, key = { it.activityTopicId }) { topic ->
                Column(
                    modifier = Modifier
                        .width(240.dp)
                        .clickable { onItemClicked(createThemedDetailJumpable(module, topic), module.moduleId) },
                ) {
                    LdAsyncImage(
                        imageUrl = topic.imgAsset,
                        cropType = ImageCropType.IMAGE_MID,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f),
                        shape = RoundedCornerShape(8.dp),
                        contentDescription = topic.imgTitle,
                    )
                    Text(
                        text = topic.imgTitle,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 6.dp),
                    )
                }
            }
        }
    }
}

/**
 * 1+5：主推荐卡片（视频或图片）加横向游戏列表
 */
@Composable
internal fun Category1Plus5Section(
    module: Category1Plus5Module,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onItemClicked: (JumpableItem, Long) -> Unit,
    onPlaybackStateChange: (MediaItem, Boolean, VideoPlayerState) -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    rowState: LazyListState?,
) {
    // Entries with mainRecommend 2 form the horizontal row; the first other entry is the main card.
    val main = module.category1Plus5List.firstOrNull { it.mainRecommend != 2 }
    val rowGames = module.category1Plus5List.filter { it.mainRecommend == 2 }.map { it.gameInfo }
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleTitle(module.moduleName)
        if (main != null) {
            val mainItem = CategoryCollectionItem(main.imgAsset, main.videoAsset, main.videoCoverAsset, main.gameInfo)
            CategoryCollectionBannerItem(
                item = mainItem,
                onClick = { onItemClicked(it.gameInfo.asJumpable(), module.moduleId) },
                gameServiceViewModel = gameServiceViewModel,
                onVideoFullScreen = onVideoFullScreen,
                modifier = Modifier.padding(horizontal = 16.dp),
                onPlaybackStateChange = onPlaybackStateChange,
            )
        }
        if (rowState != null && rowGames.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            val content = Category1Plus5ItemContent(rowGames, onItemClicked, module)
            LazyRow(
                state = rowState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(rowGames.size, key = { index -> rowGames[index].id }) { index ->
                    content(this, index)
                }
            }
        }
    }
}

/**
 * 分类合集：横向滚动的合集卡片
 */
@Composable
internal fun CategoryCollectionSection(
    module: CategoryCollectionModule,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onItemClicked: (JumpableItem, Long) -> Unit,
    onPlaybackStateChange: (MediaItem, Boolean, VideoPlayerState) -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    state: LazyListState,
) {
    val content = CategoryCollectionItemContent(
        onItemClicked,
        module,
        gameServiceViewModel,
        onVideoFullScreen,
        onPlaybackStateChange,
    )
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleTitle(module.moduleName)
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(module.categoryCollRes, key = { it.gameInfo.id }) { item ->
                Box(modifier = Modifier.width(300.dp)) {
                    content(item)
                }
            }
        }
    }
}

/**
 * 游戏列表：横向滚动的游戏，末尾为“更多”
 *
 * @param onItemClicked 点击游戏时收到该游戏，点击“更多”时收到 [Unit]
 */
@Composable
internal fun HorizontalGamesSection(
    title: String,
    games: List<Game>,
    onItemClicked: (Any) -> Unit,
    state: LazyListState,
) {
    val content = HorizontalGamesItemContent(games, onItemClicked)
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleTitle(title)
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(games.size, key = { index -> games[index].id }) { index ->
                content(this, index)
            }
            item(key = "more") {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(Color(0xFFF5F5F5), RoundedCornerShape(16.dp))
                        .clickable { onItemClicked(Unit) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = "更多", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/**
 * 横向列表中的单个游戏：图标与名称
 */
@Composable
internal fun HorizontalGameItem(
    game: Game,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .width(64.dp)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LdAsyncImage(
            imageUrl = game.icon,
            cropType = ImageCropType.AVATAR,
            modifier = Modifier.size(64.dp),
            shape = RoundedCornerShape(16.dp),
            contentDescription = game.gameName,
        )
        Text(
            text = game.gameName,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
}

/**
 * 合集卡片：视频（有视频时）或图片，下方为游戏条目
 */
@Composable
internal fun CategoryCollectionBannerItem(
    item: CategoryCollectionItem,
    onClick: (CategoryCollectionItem) -> Unit,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    modifier: Modifier = Modifier,
    onPlaybackStateChange: (MediaItem, Boolean, VideoPlayerState) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        val mediaModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
        if (item.videoAsset.isNotBlank()) {
            // The media id is the game id, which the playback tracking matches against.
            MediaContent(
                mediaItem = MediaItem.video(
                    id = item.gameInfo.id.toString(),
                    videoUrl = item.videoAsset,
                    imageUrl = item.videoCoverAsset,
                ),
                modifier = mediaModifier,
                onFullScreenClick = onVideoFullScreen,
                onPlaybackStateChange = onPlaybackStateChange,
            )
        } else {
            LdAsyncImage(
                imageUrl = item.imgAsset,
                cropType = ImageCropType.IMAGE_FULL_MID,
                modifier = mediaModifier.clickable { onClick(item) },
                shape = RoundedCornerShape(12.dp),
            )
        }
        GameItem(
            gameWidgetState = rememberGameWidgetState(item.gameInfo, gameServiceViewModel, source = "GameLibrary"),
            onItemClick = { onClick(item) },
        )
    }
}
