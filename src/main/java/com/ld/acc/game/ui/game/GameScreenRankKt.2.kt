package com.ld.acc.game.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.component.skeleton.Skeleton

/**
 * The top section receives the whole list, while the rows below begin at the fourth entry.
 */
@Composable
fun RankingListContent(
    tab: GameTab?,
    list: List<Game>?,
    state: LazyListState,
    gameWidget: @Composable (Game, String) -> GameWidgetState,
    onGameId: (Long) -> Unit,
    onGameInfoClick: ((IGameInfo) -> Unit)? = null
) {
    // A null list renders like an empty one. The top section is still emitted and no rest rows
    // follow.
    val safeList = list ?: emptyList()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        // The key includes the tab label, so switching tabs gives this item a new key. A null tab
        // yields "ranking_top_section_".
        item(key = "ranking_top_section_${tab?.labelName ?: ""}") {
            RankingListContentTopSection(
                list = safeList,
                gameWidget = gameWidget,
                tab = tab,
                onGameId = onGameId,
                onGameInfoClick = onGameInfoClick
            )
        }
        // 第四个及以后，默认列表样式
        val restList = safeList.drop(3)
        // Keys must be unique within the LazyColumn. The rank suffix keeps two entries with the
        // same game.id distinct, so a game that moves changes its key.
        itemsIndexed(
            items = restList,
            // 按 tab、game、名次生成稳定排行项 key（名次从第 4 名起）
            key = { index, game -> "ranking_${tab?.labelName ?: ""}_${game.id}_${index + 4}" }
        ) { index, game ->
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 13.dp)
            ) {
                // restList starts at safeList[3], so index 0 is shown as rank 4. drop(3) on a list
                // of three or fewer leaves no rows here.
                GameDefaultComp(
                    game = game,
                    rank = index + 4,
                    gameWidget = gameWidget,
                    onGameId = onGameId,
                    onGameInfoClick = onGameInfoClick
                )
            }
        }
    }
}

@Composable
private fun RankingListSkeletonContent(modifier: Modifier = Modifier) {
    // 固定 6 行占位
    Column(
        modifier = modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Row 0 has a transparent background and the other five are white.
        repeat(6) { index ->
            Row(
                modifier = Modifier.background(if (index == 0) Color.Transparent else Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Skeleton(
                    modifier = Modifier.size(12.dp, 24.dp),
                    shape = RoundedCornerShape(4.dp) //设置矩形圆角
                )
                Spacer(modifier = Modifier.size(16.dp))
                Skeleton(
                    modifier = Modifier.size(56.dp, 56.dp),
                    shape = RoundedCornerShape(16.dp) //设置矩形圆角
                )
                Spacer(modifier = Modifier.size(16.dp))
                Column(
                    modifier = Modifier.height(56.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Skeleton(
                        modifier = Modifier.size(130.dp, 15.dp),
                        shape = RoundedCornerShape(16.dp) //设置矩形圆角
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    Skeleton(
                        modifier = Modifier.size(60.dp, 15.dp),
                        shape = RoundedCornerShape(16.dp) //设置矩形圆角
                    )
                }
                // The weighted spacer takes the remaining row width and pushes the last
                // placeholder to the end edge.
                Spacer(modifier = Modifier.weight(1f))
                Skeleton(
                    modifier = Modifier.size(76.dp, 32.dp),
                    shape = RoundedCornerShape(8.dp) //设置矩形圆角
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}
