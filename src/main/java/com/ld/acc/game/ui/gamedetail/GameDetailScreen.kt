package com.ld.acc.game.ui.gamedetail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.GameTagsRow
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameDetail
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.game.ui.gamedetail.components.GameMediaCarousel
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ExpandableText
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.NiaLoadingWheel
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.progressive.ProgressiveBlockKey
import com.ld.acc.ui.component.progressive.ProgressiveBlockSpec
import com.ld.acc.ui.component.progressive.ProgressiveRenderState
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.ui.DownloadIconButton
import com.ld.video.model.MediaItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf

/**
 * 游戏详情页
 *
 * @param gameId 游戏ID
 * @param recommModuleId 推荐位模块 ID
 * @param recommModuleName 推荐位模块名称
 */
@Composable
fun GameDetailScreen(
    gameId: Long,
    recommModuleId: String? = null,
    recommModuleName: String? = null,
    modifier: Modifier = Modifier,
    viewModel: GameDetailViewModel = hiltViewModel(),
    gameServiceViewModel: GameServiceSelectionViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    LaunchedEffect(gameId) {
        viewModel.cacheParams(gameId, recommModuleId, recommModuleName)
        viewModel.loadGameDetail(gameId)
    }

    // 处理错误消息，显示Toast并清除
    val errorMessage = uiState.value.errorMessage
    RememberedEffect(errorMessage) {
        errorMessage?.let {
            ToastUtils.showLongToast(it)
            viewModel.clearErrorMessage()
        }
    }
    val successMessage = uiState.value.successMessage
    RememberedEffect(successMessage) {
        successMessage?.let {
            ToastUtils.showShortToast(it)
            viewModel.clearSuccessMessage()
        }
    }

    // 图片查看器显示时，返回键先关闭查看器
    BackHandler(enabled = uiState.value.imageViewerState.isVisible) {
        viewModel.closeImageViewer()
    }

    Box(modifier = modifier.fillMaxSize()) {
        GameDetailSharedTransitionContent(
            modifier = Modifier,
            viewModel = viewModel,
            gameServiceViewModel = gameServiceViewModel,
            recommModuleId = recommModuleId.orEmpty(),
            recommModuleName = recommModuleName.orEmpty(),
            uiState = uiState,
        )
    }
}

/**
 * 详情内容：顶部栏浮在渐进渲染的列表之上，底部为操作按钮
 */
@Composable
internal fun GameDetailContent(
    gameDetail: GameDetail?,
    gameServiceViewModel: GameServiceSelectionViewModel,
    uiState: GameDetailUiState,
    recommModuleId: String,
    recommModuleName: String,
    onNavigateBack: () -> Unit,
    onDownloadDetail: (Boolean) -> Unit,
    onRefresh: () -> Unit,
    onImageClick: (List<String>, Int) -> Unit,
    onDownloadGuideClick: () -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    onMobileDataPlayRequest: (() -> Unit) -> Unit,
    onAssistantClick: (GameAssistant) -> Unit,
    onStrategyClick: (ArticleDetailVo) -> Unit,
    onViewMoreStrategies: () -> Unit,
    onTutorialClick: (ArticleDetailVo) -> Unit,
    onViewMoreTutorials: () -> Unit,
    onDescriptionStateChange: (Boolean, Boolean) -> Unit,
    onRecommendedGameClick: (Game) -> Unit,
    onAccelerateClick: (GameServer?, String) -> Unit,
    preAccelerateCheck: () -> Boolean,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val skeletonStyle = remember { SkeletonStyle() }
    // The bar turns opaque over the first 200 px of scrolling.
    val topBarAlpha = remember(listState) {
        derivedStateOf {
            if (listState.firstVisibleItemIndex > 0) 1f
            else (listState.firstVisibleItemScrollOffset / 200f).coerceIn(0f, 1f)
        }
    }
    val progressiveSpecs = remember(
        gameDetail != null,
        uiState.isStrategyTutorialLoading,
        uiState.isRecommendationsLoading,
    ) {
        gameDetailProgressiveSpecs(gameDetail != null, uiState)
    }

    PageScaffold(
        modifier = modifier,
        containerColor = Color(0xFFF5F5F5),
        statusBarDarkIcons = true,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        bottomBar = {
            GameDetailContentBodyLambda(
                gameDetail = gameDetail,
                gameServiceViewModel = gameServiceViewModel,
                onAccelerateClickCached = { server, source -> onAccelerateClick(server, source.orEmpty()) },
                recommModuleId = recommModuleId,
                recommModuleName = recommModuleName,
                preAccelerateCheck = preAccelerateCheck,
                uiState = uiState,
                skeletonStyle = skeletonStyle,
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            GameDetailContentBody(
                uiState = uiState,
                gameDetail = gameDetail,
                onRefresh = onRefresh,
                progressiveSpecs = progressiveSpecs,
                skeletonStyle = skeletonStyle,
                listState = listState,
                statusBarHeight = statusBarHeight,
                onImageClick = onImageClick,
                onDownloadGuideClick = onDownloadGuideClick,
                onVideoFullScreen = onVideoFullScreen,
                onMobileDataPlayRequest = onMobileDataPlayRequest,
                onAssistantClick = onAssistantClick,
                onStrategyClick = onStrategyClick,
                onViewMoreStrategies = onViewMoreStrategies,
                onTutorialClick = onTutorialClick,
                onViewMoreTutorials = onViewMoreTutorials,
                onDescriptionStateChange = onDescriptionStateChange,
                onRecommendedGameClick = onRecommendedGameClick,
            )(paddingValues)
            GameDetailContentTopBarLambda(
                gameDetail = gameDetail,
                statusBarHeight = statusBarHeight,
                onNavigateBack = onNavigateBack,
                onDownloadDetail = onDownloadDetail,
                topBarAlpha = topBarAlpha,
            )
        }
    }
}

/**
 * The header comes first; every other block waits until the header has rendered and its data has
 * arrived.
 */
private fun gameDetailProgressiveSpecs(
    hasDetail: Boolean,
    uiState: GameDetailUiState,
): PersistentList<ProgressiveBlockSpec> {
    val afterHeader = persistentSetOf(GameDetailBlockKeys.Header)
    val articlesReady = !uiState.isStrategyTutorialLoading
    return persistentListOf(
        ProgressiveBlockSpec(GameDetailBlockKeys.Header, priority = 5, ready = hasDetail),
        ProgressiveBlockSpec(GameDetailBlockKeys.Helper, priority = 4, ready = hasDetail, dependencies = afterHeader),
        ProgressiveBlockSpec(GameDetailBlockKeys.Strategy, priority = 3, ready = articlesReady, dependencies = afterHeader),
        ProgressiveBlockSpec(GameDetailBlockKeys.Tutorial, priority = 2, ready = articlesReady, dependencies = afterHeader),
        ProgressiveBlockSpec(GameDetailBlockKeys.Description, priority = 1, ready = hasDetail, dependencies = afterHeader),
        ProgressiveBlockSpec(
            GameDetailBlockKeys.Recommendations,
            priority = 0,
            ready = !uiState.isRecommendationsLoading,
            dependencies = afterHeader,
        ),
    )
}

/**
 * 区块之间的间隔，区块显示后才出现
 */
internal fun LazyListScope.gameDetailBlockSpacerItem(
    progressiveState: ProgressiveRenderState,
    blockKey: ProgressiveBlockKey,
) {
    item(key = "${blockKey.value}_spacer") {
        if (progressiveState.isVisible(blockKey)) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * 区块加载中的占位
 */
@Composable
internal fun PinwheelOrbPlaceholder(
    modifier: Modifier = Modifier,
    size: Dp = 64.dp,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        NiaLoadingWheel(
            contentDescription = "加载中",
            modifier = Modifier.size(size),
        )
    }
}

/**
 * 顶部栏：返回、随滚动渐显的游戏图标与名称、下载管理入口
 */
@Composable
internal fun GameDetailTopBar(
    onNavigateBack: () -> Unit,
    onDownloadDetail: (Boolean) -> Unit,
    gameName: String,
    topBarAlpha: Float,
    modifier: Modifier = Modifier,
    iconUrl: String? = null,
    statusBarHeight: Dp = 0.dp,
) {
    val downloadingCount by LDownloadManager.downloadingCountStateFlow().collectAsStateWithLifecycle()
    Box(modifier = modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .alpha(topBarAlpha)
                .background(Color.White),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = statusBarHeight, end = 12.dp)
                .height(55.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onNavigateBack) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "返回",
                )
            }
            Row(
                modifier = Modifier
                    .weight(1f)
                    .alpha(topBarAlpha),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!iconUrl.isNullOrEmpty()) {
                    LdAsyncImage(
                        imageUrl = iconUrl,
                        cropType = ImageCropType.AVATAR_SMALL,
                        modifier = Modifier.size(24.dp),
                        shape = RoundedCornerShape(6.dp),
                    )
                }
                Text(
                    text = gameName,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            DownloadIconButton(
                count = downloadingCount,
                onClick = onDownloadDetail,
            )
        }
    }
}

/**
 * 头部：媒体轮播（视频在前）、图标名称、版本信息
 */
@Composable
internal fun GameHeaderSection(
    gameDetail: GameDetail,
    onImageClick: (List<String>, Int) -> Unit,
    onDownloadGuideClick: () -> Unit,
    onEditGuideClick: () -> Unit,
    onVideoFullScreen: (MediaItem, String) -> Unit,
    onMobileDataPlayRequest: (() -> Unit) -> Unit,
    modifier: Modifier = Modifier,
    statusBarHeight: Dp = 0.dp,
) {
    // The carousel puts the video first, so a screenshot's index is shifted by one when there is
    // a video.
    val videoOffset = if (gameDetail.videoUrl.isNotBlank()) 1 else 0
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
    ) {
        GameMediaCarousel(
            videoUrl = gameDetail.videoUrl,
            posterUrl = gameDetail.videoCoverImg,
            screenShotUrls = gameDetail.screenShotUrls,
            onMediaClick = { index ->
                if (index >= videoOffset) onImageClick(gameDetail.screenShotUrls, index - videoOffset)
            },
            onVideoFullScreen = onVideoFullScreen,
            onMobileDataPlayRequest = onMobileDataPlayRequest,
            modifier = Modifier.padding(top = 60.dp + statusBarHeight),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LdAsyncImage(
                imageUrl = gameDetail.icon,
                cropType = ImageCropType.AVATAR,
                modifier = Modifier.size(64.dp),
                shape = RoundedCornerShape(16.dp),
            )
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = gameDetail.gameName,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                if (gameDetail.developer.isNotEmpty()) {
                    Text(
                        text = gameDetail.developer,
                        color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                    )
                }
            }
            if (gameDetail.hasDownloadGuide()) {
                Text(
                    text = "下载指南",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier
                        .clickable(onClick = onDownloadGuideClick)
                        .padding(8.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            GameHeaderInfoCell("版本", gameDetail.latestVersion, Modifier.weight(1f))
            GameHeaderInfoCell("大小", gameDetail.apkSizeFormat(), Modifier.weight(1f))
            GameHeaderInfoCell("更新", gameDetail.updateTime, Modifier.weight(1f))
        }
    }
}

@Composable
private fun GameHeaderInfoCell(label: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .height(56.dp)
            .background(Color(0xFFF7F8FA), RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = value.ifEmpty { "-" }, style = MaterialTheme.typography.bodyMedium, maxLines = 1)
        Text(
            text = label,
            color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * 游戏助手：图标与标题，点击交给 [onAssistantClick]；没有助手时不显示
 */
@Composable
internal fun GameAssistantSection(
    gameAssistants: List<GameAssistant>,
    onAssistantClick: (GameAssistant) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (gameAssistants.isEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
    ) {
        Text(text = "游戏助手", style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            gameAssistants.forEach { assistant ->
                Column(
                    modifier = Modifier
                        .width(56.dp)
                        .clickable { onAssistantClick(assistant) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    LdAsyncImage(
                        imageUrl = assistant.icon,
                        cropType = ImageCropType.AVATAR_SMALL,
                        modifier = Modifier.size(48.dp),
                        shape = CircleShape,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = assistant.title.orEmpty(),
                        style = MaterialTheme.typography.labelSmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * 游戏介绍：标签与可展开的介绍文字
 */
@Composable
internal fun GameDescriptionSection(
    gameId: Long,
    introduce: String,
    tags: List<String>,
    expandableState: ExpandableTextState,
    onExpandableStateChange: (Boolean, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (introduce.isBlank() && tags.isEmpty()) return
    Column(
        modifier = modifier
            .background(Color.White)
            .padding(16.dp),
    ) {
        Text(text = "游戏介绍", style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(16.dp))
        GameTagsRow(tags = tags, gameId = gameId.toString())
        Spacer(modifier = Modifier.height(16.dp))
        ExpandableText(
            text = introduce,
            isExpanded = expandableState.isExpanded,
            shouldShowExpandButton = expandableState.hasOverflow,
            onToggle = onExpandableStateChange,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorSchemeExtend.onSurface2,
        )
    }
}

/**
 * 相关推荐：横向滚动的游戏列表；没有推荐时不显示
 */
@Composable
internal fun RecommendationsSection(
    games: List<Game>,
    onGameClick: (Game) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (games.isEmpty()) return
    Column(
        modifier = modifier
            .background(Color.White)
            .padding(vertical = 16.dp),
    ) {
        Text(
            text = "相关推荐",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
            items(games.size, key = { index -> games[index].id }) { index ->
                RecommendationsItemContent(games, index, onGameClick)
            }
        }
    }
}
