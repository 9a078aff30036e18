package com.ld.acc.game.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ld.acc.base.ui.GameActionButton
import com.ld.acc.base.ui.GameActionState
import com.ld.acc.base.ui.GameWidgetDisplayMode
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.mock.MockData
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.tankerRegularFamily
import com.ld.ldownload.ApkState

@Preview(showBackground = true)
@Composable
private fun RankingCategoryTabPreview() {
    NiaTheme {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first tab keeps its own width. The two weighted tabs split the rest of the row
            // equally.
            RankingCategoryTab(
                title = "热门",
                active = true,
                modifier = Modifier.padding(start = 19.dp)
            )
            Spacer(Modifier.width(28.dp))
            RankingCategoryTab(
                title = "必玩",
                active = false,
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(28.dp))
            RankingCategoryTab(
                title = "特色",
                active = false,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun RankingGameListItem(
    rank: Int,
    game: Game,
    state: GameWidgetState,
    onGameClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onMappingClick: ((IGameInfo) -> Unit)? = null
) {
    val rankPrimary = Color.Black.copy(alpha = 0.88f)
    val rankSecondary = Color.Black.copy(alpha = 0.34f)
    val rankNumberColor = Color.Black.copy(alpha = 0.68f)
    // Only the rank-4 row skips its white fill, so whatever lies behind the list shows through
    // that row alone.
    val rowBackground = if (rank == 4) Color.Transparent else Color.White
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(76.dp)
            .background(rowBackground)
            .clickable(onClick = remember(onGameClick, game) { { onGameClick(game.id) } })
            .padding(start = 12.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 36dp box keeps the icon and text aligned across rows whether the rank has one
        // digit or two.
        Box(
            modifier = Modifier.size(36.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = rank.toString(),
                color = rankNumberColor,
                fontFamily = tankerRegularFamily,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = androidx.compose.ui.text.font.FontStyle.Italic,
                    lineHeight = 18.sp
                )
            )
        }
        LdAsyncImage(
            model = game.icon,
            cropType = ImageCropType.AVATAR,
            modifier = Modifier.size(56.dp),
            shape = RoundedCornerShape(12.dp),
            contentDescription = game.gameName,
            contentScale = ContentScale.Crop
        )
        // Takes the width left after the 36dp rank box, the 56dp icon, the button, three 12dp
        // gaps, and the 12dp and 16dp end padding. Both texts are cut to one ellipsized line to
        // fit.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = game.gameName,
                color = rankPrimary,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = rankingSubtitle(game),
                color = rankSecondary,
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // onMappingClick is passed on unchanged and may be null. Row taps go only to onGameClick.
        GameActionButton(
            state = state,
            modifier = Modifier.height(32.dp),
            onClick = onMappingClick
        )
    }
}

@Preview
@Composable
private fun RankingGameListItemPreview() {
    val game = MockData.games[0]
    // Arguments are positional, so their order must follow the GameWidgetState constructor. Each
    // remembered no-op lambda stays the same across recompositions.
    val state = GameWidgetState(
        game,
        TimingState(),
        null,
        ApkState.Open(game.packageId),
        false,
        true,
        GameWidgetDisplayMode.TAGS,
        GameActionState.ShowAccelerateButton,
        false,
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} }
    )
    NiaTheme {
        RankingGameListItem(
            rank = 1,
            game = game,
            state = state,
            onGameClick = {}
        )
    }
}
