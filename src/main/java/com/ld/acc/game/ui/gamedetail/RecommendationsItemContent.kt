/*
 * Renders one entry of the recommendation list. The public entry point is an extension on
 * LazyItemScope, so it runs inside a lazy list item; it picks the game by index and hands it to
 * the private item. That item owns all layout and styling, shows a cropped, rounded screenshot
 * above a bold, centered name, and forwards taps on the whole entry to the caller's handler for
 * that game.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ld.acc.core.data.module.Game
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 推荐列表单项内容
 */
@Composable
internal fun LazyItemScope.RecommendationsItemContent(
    items: List<Game>,
    index: Int,
    onGameClick: (Game) -> Unit
) {
    // Index must lie within items, or the lookup throws IndexOutOfBoundsException.
    val game = items[index]
    // Keying the remembered wrapper on both the handler and the game keeps the same lambda across
    // recompositions until either of them changes.
    RecommendationGameItem(
        game = game,
        onGameClick = remember(onGameClick, game) { { onGameClick(game) } }
    )
}

/**
 * 推荐游戏项
 * 显示游戏图片和名称
 */
@Composable
private fun RecommendationGameItem(
    game: Game,
    onGameClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each entry takes 172dp across: 160dp of content plus a 12dp trailing gap. At 160dp wide, the
    // 16:9 image is 90dp tall, and long names are cut to two lines with an ellipsis.
    Column(
        modifier = modifier
            .padding(end = 12.dp) // 项之间的间距
            .width(160.dp) // 项宽度
            .clickable(onClick = onGameClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 游戏图片
        AsyncImage(
            model = game.screenShot,
            contentDescription = game.gameName,
            modifier = Modifier
                .width(160.dp)
                .fillMaxHeight()
                .aspectRatio(16f / 9f) // 16:9 宽高比
                .clip(RoundedCornerShape(8.dp)), // 圆角图片
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(8.dp)) // 图片和文本间距

        // 游戏名称
        Text(
            text = game.gameName,
            color = MaterialTheme.colorSchemeExtend.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
