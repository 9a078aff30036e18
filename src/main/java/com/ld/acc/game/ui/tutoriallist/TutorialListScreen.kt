/*
 * Renders a paged, pull-to-refresh list of articles for one game and one tutorial type.
 * TutorialListScreen collects the view model's uiState and asks the view model to initialize
 * whenever gameId or tutorialType changes. It also picks the app bar title from the type.
 * RefreshableList gets the tutorials, loading state and refresh flag from that state, and sends
 * refresh, load-more and retry back to the view model. TutorialListItem draws each article as a
 * thumbnail beside its title, publish date and optional author, and passes taps to
 * onTutorialClick.
 */
package com.ld.acc.game.ui.tutoriallist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.data.module.ArticleDetailVo
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.core.util.DateUtils
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.RefreshableList
import com.ld.acc.ui.component.rememberRefreshableListState

/**
 * Stateless row for one article. It keeps no state of its own, so the caller decides what a tap
 * does and how wide the row is.
 */
@Composable
private fun TutorialListItem(
    article: ArticleDetailVo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. clip comes before background and clickable, so the white fill
    // and the press ripple both follow the 8dp rounded corners. clickable comes before padding, so
    // the 2dp vertical padding stays inside the touch area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 左侧图片
        LdAsyncImage(
            imageUrl = article.imageUrl,
            cropType = ImageCropType.IMAGE_MID,
            modifier = Modifier
                .width(120.dp)
                .height(68.dp),
            shape = RoundedCornerShape(8.dp),
        )
        
        // 右侧内容
        Column(
            modifier = Modifier
                .weight(1f)
                .height(68.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            Text(
                color = Color.Black.copy(alpha = 0.9f),
                text = article.title,
                style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 22.sp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            
            // 底部信息
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Date group. It is always shown, even when the author group below is left out.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // A null contentDescription marks the icon as decorative for accessibility.
                    // Its 0.3 alpha tint matches the date text beside it.
                    Icon(
                        painter = painterResource(AppResources.drawable.ic_time),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Black.copy(alpha = 0.3f)
                    )
                    // 时间
                    Text(
                        color = Color.Black.copy(alpha = 0.3f),
                        text = DateUtils.formatServerDateToYYYYMMDD(
                            article.publicTime
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // The author group is only composed when author is non-empty. With an empty
                // author, the bottom row holds only the date, and no 12dp gap is added after it,
                // because spacedBy only spaces children that exist.
                if (article.author.isNotEmpty()){
                    // 作者
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same 12dp decorative icon and 0.3 alpha tint as the time icon, so the
                        // two groups look alike.
                        Icon(
                            painter = painterResource(AppResources.drawable.ic_author),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = Color.Black.copy(alpha = 0.3f)
                        )
                        // Matches the date text except for medium weight. maxLines 1 with ellipsis
                        // keeps a long name from wrapping past the fixed 68dp column height.
                        Text(
                            color = Color.Black.copy(alpha = 0.3f),
                            text = article.author,
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * 攻略列表页面
 * 用于显示游戏攻略和加速技巧列表
 *
 * @param gameId 游戏ID
 * @param tutorialType 攻略类型
 * @param modifier 外部传入的Modifier
 * @param viewModel 攻略列表ViewModel
 */
@Composable
fun TutorialListScreen(
    gameId: Long,
    tutorialType: TutorialType,
    modifier: Modifier = Modifier,
    viewModel: TutorialListViewModel = hiltViewModel(),
) {
    // The by delegate reads the current state value. Each new uiState emission recomposes the
    // screen, which feeds fresh tutorials, loading state and refresh flag to the list.
    val uiState by viewModel.uiState.collectAsState()

    // 初始化数据
    LaunchedEffect(gameId, tutorialType) {
        // The effect is keyed on both arguments. It runs once on first composition and restarts,
        // cancelling the previous run, only when gameId or tutorialType changes. Ordinary
        // recompositions do not call initialize again.
        viewModel.initialize(gameId, tutorialType)
    }

    // 根据不同攻略类型显示不同标题
    val title = when (tutorialType) {
        // This when is used as an expression with no else branch. It must cover every TutorialType
        // case to compile, so any new case needs its own title here.
        TutorialType.STRATEGY -> stringResource(AppResources.string.game_strategy)
        TutorialType.ACCELERATION -> stringResource(AppResources.string.acceleration_tutorial)
    }

    // The paddingValues from PaddingValues are applied to the list modifier so its content starts
    // below the top bar. The 15dp/16dp contentPadding is added on top of that inside the list.
    PageScaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            LdTopAppBarWithBack(
                title = title,
                onNavigateBack = { viewModel.navigator.navigateBack() },
            )
        },
        containerColor = Color.White,
    ) { paddingValues ->

        val listState = rememberRefreshableListState()


        // 显示攻略列表
        RefreshableList(
            items = uiState.tutorials,
            state = uiState.loadingState,
            isRefreshing = uiState.isRefreshing,
            onRefresh = viewModel::refreshTutorials,
            listState = listState,
            enabled = true,
            containerColor = Color.White,
            onLoadMore = { viewModel.loadMore() },
            refreshOverride = viewModel::retryLoading,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(
                horizontal = 15.dp,
                vertical = 16.dp
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            key = { it.articleId }
        ) { item ->
            // 每个攻略项显示
            TutorialListItem(
                article = item,
                onClick = { viewModel.onTutorialClick(item) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
