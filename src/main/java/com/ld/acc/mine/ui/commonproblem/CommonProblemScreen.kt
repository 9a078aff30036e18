package com.ld.acc.mine.ui.commonproblem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableContent
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 常见问题页面：问题列表（点击进入文章详情），底部"去反馈"入口。
 */
@Composable
fun CommonProblemScreen(
    modifier: Modifier = Modifier,
    viewModel: CommonProblemViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        viewModel.loadCommonProblemList()
    }

    PageScaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                title = AppResources.string.common_issues,
                onNavigateBack = { viewModel.navigator.navigateBack() },
            )
        },
        bottomBar = {
            Button(
                onClick = { viewModel.onFeedbackClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 15.dp, vertical = 12.dp)
                    .height(48.dp),
                shape = LDRoundedParallelogramShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF16D998),
                    contentColor = Color.White,
                ),
                content = ComposableSingletonsCommonProblemScreenKt.feedbackButtonLambda,
            )
        },
    ) { paddingValues ->
        RefreshableContent(
            state = uiState.loadingState,
            isRefreshing = uiState.isRefreshing,
            onRefresh = { viewModel.refreshCommonProblemList() },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            onRetry = { viewModel.loadCommonProblemList() },
            emptyContent = ComposableSingletonsCommonProblemScreenKt.emptyContentLambda,
        ) {
            CommonProblemContent(
                articles = uiState.commonProblems,
                onArticleClick = { viewModel.onCommonProblemClick(it) },
            )
        }
    }
}

/**
 * 常见问题列表
 */
@Composable
fun CommonProblemContent(
    articles: List<ArticleDetailVo>,
    onArticleClick: (ArticleDetailVo) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        items(articles, key = { it.articleId }) { article ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickable { onArticleClick(article) }
                    .padding(horizontal = 15.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = article.title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onBackground,
                )
                Icon(
                    painter = painterResource(AppResources.drawable.ic_arrow_forward),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}

/**
 * 常见问题空状态：图标、标题与说明文字。
 */
@Composable
fun CommonProblemEmptyContent(
    state: LoadingState.Empty,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(state.iconRes ?: AppResources.drawable.ic_no_problem),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
        )
        state.title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
            )
        }
        state.message?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorSchemeExtend.onBackground2,
                textAlign = TextAlign.Center,
            )
        }
    }
}
