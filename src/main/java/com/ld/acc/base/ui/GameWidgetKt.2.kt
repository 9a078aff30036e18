package com.ld.acc.base.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.typographyExtend
import com.ld.ldownload.ApkState
import kotlinx.collections.immutable.ImmutableList

@Preview(showBackground = true)
@Composable
private fun GameActionButtonPreview() {
    NiaTheme { }
}

@Composable
private fun GameAssistantEntryBar(
    list: ImmutableList<GameAssistant>,
    onAssistantClick: (GameAssistant) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Assistants are laid out three per row.
    val content = remember(list) { list.chunked(3) }
    // An empty list gives no chunks, so nothing is emitted, not even an empty Column.
    if (content.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the last chunk can hold fewer than three items. Because each cell has weight 1, a
        // short row's items stretch to fill the width: four assistants give a row of three and a
        // row with one full-width cell.
        content.forEach { content -> GameAssistantEntryRow(content, onAssistantClick) }
    }
}

@Composable
private fun GameAssistantEntryRow(
    list: List<GameAssistant>,
    onAssistantClick: (GameAssistant) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(Color(0x0D16D998), RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        list.forEachIndexed { index, assistant ->
            val interactionSource = remember { MutableInteractionSource() }
            // Equal weights split the row evenly among this chunk's items.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onAssistantClick(assistant) }),
                contentAlignment = Alignment.TopStart,
            ) {
                // The text fills the cell, then wrapContentHeight centres its single line
                // vertically within the 32dp row. A null title shows as empty.
                Text(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 8.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = assistant.title ?: "",
                    style = MaterialTheme.typographyExtend.titleSmallSmall,
                    color = Color(0xFF16D998),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Dividers go only between cells, so a row of n items gets n - 1 dividers.
            if (index < list.lastIndex) {
                VerticalDivider(
                    modifier = Modifier.height(8.dp), thickness = 1.dp, color = Color(0x7316D998)
                )
            }
        }
    }
}

@Composable
fun GameDescription(
    displayMode: GameWidgetDisplayMode,
    server: GameServer?,
    gameServers: List<GameServer>,
    timingText: String,
    state: ApkState?,
    showDownloadAction: Boolean,
    tags: List<String>,
    gameId: String,
    onGameClick: () -> Unit,
    onDownloadAction: () -> Unit,
    style: TextStyle = MaterialTheme.typography.bodySmall,
) {
    // This when has no else branch, so adding a display mode fails to compile until it is handled
    // here.
    when (displayMode) {
        GameWidgetDisplayMode.ACCELERATING -> AcceleratingContent(
            server = buildAcceleratingServerText(server, gameServers),
            timingText = timingText,
            style = style
        )

        GameWidgetDisplayMode.DOWNLOADING -> DownloadingContent(
            state = state,
            showDownloadAction = showDownloadAction,
            tags = tags,
            gameId = gameId,
            onGameClick = onGameClick,
            onDownloadAction = onDownloadAction,
            style = style
        )

        // This mode uses only tags, gameId and style. The state and callbacks are ignored.
        GameWidgetDisplayMode.TAGS -> TagsContent(tags = tags, gameId = gameId, style = style)
    }
}
