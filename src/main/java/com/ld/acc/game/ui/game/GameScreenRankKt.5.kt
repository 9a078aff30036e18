package com.ld.acc.game.ui.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.base.ui.GameActionButton
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * Podium card for one ranked game. A tap anywhere on the card reports game.id through onIdClick,
 * while the action button forwards through onItemClick.
 */
@Composable
private fun RankingPodiumCard(
    game: Game,
    spec: PodiumSpec,
    tag: String,
    gameActionState: @Composable (Game, String) -> GameWidgetState,
    onIdClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onItemClick: ((IGameInfo) -> Unit)? = null,
) {
    val state = gameActionState(game, tag)
    // Any rank other than 1 or 2, including 0 or values above 3, uses the third-place background.
    val bgRes = when (spec.rank) {
        1 -> R.drawable.ic_rank_top1_bg
        2 -> R.drawable.ic_rank_top2_bg
        else -> R.drawable.ic_rank_top3_bg
    }
    val nameFontSize: TextUnit = 16.sp
    // No ripple is drawn, and the click lambda is rebuilt only when onIdClick or game changes.
    Box(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = remember(onIdClick, game) { { onIdClick(game.id) } }
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // 底图
        Box(
            modifier = Modifier
                .padding(top = 30.dp + spec.topOffset)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(bgRes),
                contentDescription = "rankBg",
                modifier = modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // The icon is placed at topOffset while the background starts 30dp lower, so the icon's
        // bottom half overlaps the background.
        LdAsyncImage(
            game.icon,
            ImageCropType.AVATAR,
            Modifier
                .padding(top = spec.topOffset)
                .align(Alignment.TopCenter)
                .size(60.dp),
            RoundedCornerShape(16.dp),
            game.gameName,
            ContentScale.Crop
        )
        // Keyed on rank only, so the badge is re-resolved just when the rank changes; the same
        // fallback to third place applies.
        val rankIconRes = remember(spec.rank) {
            when (spec.rank) {
                1 -> R.drawable.ic_rank_top1
                2 -> R.drawable.ic_rank_top2
                else -> R.drawable.ic_rank_top3
            }
        }
        // Offsets are half the 60dp icon width and half the 24dp badge, so the badge centres on
        // the icon's top-right corner.
        Image(
            painter = painterResource(rankIconRes),
            contentDescription = "top_rank",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = spec.topOffset)
                .size(24.dp)
                .offset(x = 30.dp, y = (-12).dp)
        )
        // Text starts 14dp below the 60dp icon, which sits at topOffset; with topOffset 10dp the
        // column begins at 84dp.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 14.dp + (60.dp + spec.topOffset))
                .padding(horizontal = 4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = game.gameName,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorSchemeExtend.title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = nameFontSize, fontWeight = FontWeight.Medium)
            )
            Spacer(Modifier.height(2.dp))
            // 0x4D alpha is about 30% opacity.
            Text(
                text = rankingSubtitle(game),
                modifier = Modifier.fillMaxWidth(),
                color = Color(0x4D000000),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Normal)
            )
            Spacer(Modifier.height(10.dp))
            GameActionButton(
                state,
                Modifier.height(32.dp),
                onItemClick
            )
        }
    }
}
