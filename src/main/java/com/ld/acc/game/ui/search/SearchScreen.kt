package com.ld.acc.game.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.storage.SearchHistoryItem
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingContent
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableContent

/**
 * 搜索页面：顶部搜索栏，下方在历史/热门与搜索结果两个阶段间切换
 *
 * @param source 调用位置
 * @param initialHint 初始占位文本，输入为空时按它搜索
 */
@Composable
fun SearchScreen(
    source: String?,
    initialHint: String?,
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel = hiltViewModel(),
    gameServiceViewModel: GameServiceSelectionViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    RememberedEffect(source) {
        viewModel.cacheSource(source)
    }
    RememberedEffect(initialHint) {
        initialHint?.let(viewModel::setInitialHint)
    }

    PageScaffold(
        modifier = modifier,
        topBar = { SearchScreenTopBar(viewModel, uiState) },
        containerColor = Color.White,
        statusBarDarkIcons = true,
    ) { paddingValues ->
        SearchScreenContent(gameServiceViewModel, viewModel, source, uiState, paddingValues)
    }
}

/**
 * 顶部搜索栏：返回按钮 + 输入框 + 搜索按钮，进入页面时输入框获得焦点
 */
@Composable
internal fun SearchTopBar(
    searchKeyword: TextFieldValue,
    onSearchQueryChange: (TextFieldValue) -> Unit,
    onSearch: () -> Unit,
    onClearSearch: () -> Unit,
    onBack: () -> Unit,
    isLoading: Boolean,
    initialHint: String? = null,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(56.dp)
            .padding(end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            ComposableSingletonsSearchScreen.backIcon()
        }
        SearchTopBarContent(
            focusRequester = focusRequester,
            keyboardController = keyboardController,
            onSearchClick = onSearch,
            searchQuery = searchKeyword,
            onSearchQueryChange = onSearchQueryChange,
            onClearSearch = onClearSearch,
            initialHint = initialHint ?: "搜索游戏",
            isLoading = isLoading,
        )()
    }
}

/**
 * 历史阶段：搜索历史 + 热门游戏；热门游戏加载失败时显示重试
 */
@Composable
internal fun SearchHistoryStage(
    searchHistory: List<SearchHistoryItem>,
    hotSearchGames: List<Game>,
    hotSearchLoadingState: LoadingState,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onHistoryClick: (SearchHistoryItem) -> Unit,
    onClearHistory: () -> Unit,
    onHotSearchClick: (Game) -> Unit,
    onAccelerateGame: (Game, GameServer?, String) -> Unit,
    onRetryHotSearch: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val content = SearchHistoryStageContent(
        searchHistory,
        onClearHistory,
        onHistoryClick,
        hotSearchGames,
        gameServiceViewModel,
        onHotSearchClick,
    )
    // An empty hot list still shows the history.
    LoadingContent(
        state = hotSearchLoadingState,
        modifier = modifier,
        onRetry = onRetryHotSearch,
        emptyContent = { _, _ -> content() },
    ) {
        content()
    }
}

/**
 * 搜索结果阶段：下拉刷新的结果列表，无结果时显示空状态与反馈入口
 */
@Composable
internal fun SearchResultsStage(
    searchResults: List<Game>,
    searchLoadingState: LoadingState,
    isRefreshing: Boolean,
    hasSearchQuery: Boolean,
    gameServiceViewModel: GameServiceSelectionViewModel,
    onGameClick: (Game) -> Unit,
    onAccelerateGame: (Game, GameServer?, String) -> Unit,
    onRefresh: () -> Unit,
    onFeedbackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RefreshableContent(
        state = searchLoadingState,
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        emptyContent = { empty, retry -> SearchResultsStageEmptyContent(onFeedbackClick)(empty, retry) },
    ) {
        SearchResultsStageListContent(
            searchResults,
            gameServiceViewModel,
            onGameClick,
            hasSearchQuery,
            onFeedbackClick,
        )()
    }
}

/**
 * 搜索历史关键词
 */
@Composable
internal fun HistoryChip(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(Color(0xFFF5F5F5), RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        Text(
            text = text,
            color = Color(0xB3000000),
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
        )
    }
}

/**
 * 无搜索结果：提示并提供反馈入口
 */
@Composable
internal fun SearchEmptyState(onNavigateToFeedback: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_nothing),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            tint = Color.Unspecified,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "未找到相关游戏",
            color = Color(0x66000000),
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(
            modifier = Modifier
                .clickable(onClick = onNavigateToFeedback)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = ComposableSingletonsSearchScreen.emptyStateFeedbackContent,
        )
    }
}

/**
 * 搜索结果末尾的反馈入口
 */
@Composable
internal fun SearchFeedbackHint(onNavigateToFeedback: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onNavigateToFeedback)
            .padding(PaddingValues(16.dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = ComposableSingletonsSearchScreen.feedbackHintContent,
    )
}
