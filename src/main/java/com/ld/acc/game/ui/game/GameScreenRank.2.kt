package com.ld.acc.game.ui.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.R
import com.ld.acc.ui.component.skeleton.Skeleton
import com.ld.acc.ui.theme.NiaTheme

// 定义形状常量
private val RankingPanelShape = RankingListTopShape()

/**
 * Both shapes are built once at file level and shared by every call instead of being recreated on
 * each recomposition.
 */
private val RankingPodiumSkeletonShape = RankingPodiumBackgroundShape()

/**
 * 渲染领奖台上的单个游戏卡片骨架。
 *
 * @param spec 其 topOffset 控制点（第1名、第2名、第3名）的垂直偏移量。
 */
@Composable
fun RankingPodiumCardSkeleton(spec: PodiumSpec, modifier: Modifier = Modifier) {
    // The outer Box takes the caller's size, and the skeleton fills what is left below the top
    // inset.
    Box(modifier = modifier) {
        // The top gap is 30dp plus the spec's offset, so a topOffset of 20.dp leaves 50dp above
        // the card.
        Skeleton(
            modifier = Modifier
                .padding(top = 30.dp + spec.topOffset)
                .fillMaxSize(),
            shape = RankingPodiumSkeletonShape
        )
    }
}

/**
 * 排行榜领奖台骨架屏
 */
@Composable
private fun RankingPodiumSkeleton(modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier) {
    }
}

/* -------------------------------------------------------------------------- */
/* 顶部榜单区域 (Top Section) - 组合领奖台与列表标题               */
/* -------------------------------------------------------------------------- */

@Composable
fun RankingTopSection(
    list: List<Game>,
    itemContent: @Composable (Game, String) -> GameWidgetState,
    title: String,
    onValueChange: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onGameClick: ((IGameInfo) -> Unit)? = null
) {
    // Children draw in declaration order, so the white panel covers the podium's lower edge and
    // the title sits on the panel. The height follows the width at 375:266, so a 375dp width gives
    // 266dp. Only the first three games reach the podium, and a shorter or empty list is passed
    // through as it is.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(375f / 266f)
    ) {
        // 1. 底层：领奖台（定义好Box的大小和位置，引用坐标基准）
        RankingPodium(
            list = list.take(3),
            itemContent = itemContent,
            labelText = title,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            onGameClick = onGameClick
        )

        // 2. 白色面板
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(335f / 67f)  // 5:1 比例
                .align(Alignment.BottomCenter)
                .background(Color.White, RankingPanelShape)
        )

        // 3. 标题
        Image(
            painter = painterResource(R.drawable.ic_rank_list_title),
            contentDescription = "排名列表",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 20.dp, bottom = 35.dp)
                .size(width = 78.dp, height = 20.dp)
        )

        // 4. 白色背景
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 60.dp)  // 通过offset向下偏移60dp，即超出外部Box
                .fillMaxWidth()
                .height(60.dp)
                .background(Color.White)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RankingTopSectionPreview() {
    NiaTheme {
    }
}

/**
 * This keeps the same ratios, paddings and layer order as RankingTopSection, so swapping it for
 * the loaded section does not shift the layout.
 */
@Composable
private fun RankingTopSectionSkeleton(modifier: Modifier = Modifier) {
    // The 60dp strip is offset by its own height, so it fills exactly the 60dp just below this Box
    // without changing its measured size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(375f / 266f)
    ) {
        // 1. 底层：领奖台（定义好Box的大小和位置，引用坐标基准）
        RankingPodiumSkeleton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .align(Alignment.BottomCenter)
        )

        // 2. 白色面板
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(335f / 67f)  // 5:1 比例
                .align(Alignment.BottomCenter)
                .background(Color.White, RankingPanelShape)
        )

        // 3. 标题
        Skeleton(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 20.dp, bottom = 35.dp)
                .size(width = 78.dp, height = 20.dp),
            shape = RoundedCornerShape(4.dp)
        )

        // 4. 白色背景
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 60.dp)  // 通过offset向下偏移60dp，即超出外部Box
                .fillMaxWidth()
                .height(60.dp)
                .background(Color.White)
        )
    }
}
