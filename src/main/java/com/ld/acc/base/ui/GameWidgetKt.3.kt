package com.ld.acc.base.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.maxWidthFraction
import kotlinx.collections.immutable.toImmutableList

/**
 * Renders one game row: a square icon with a free-status badge, the name and description, and an
 * action button, plus an optional assistant bar below.
 */
@Composable
fun GameItem(
    // 状态
    gameWidgetState: GameWidgetState,
    // 外观配置
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(15.dp),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    containerShape: Shape = RoundedCornerShape(10.dp),
    globalScale: Float = 1f,
    // 辅助工具配置
    showAssistants: Boolean = false,
    assistants: List<GameAssistant> = emptyList(),
    // 内部字体配置
    titleTextStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    descriptionTextStyle: TextStyle = MaterialTheme.typography.bodySmall,
    // 点击回调（非空时覆盖 State 中的默认点击）
    onItemClick: ((IGameInfo) -> Unit)? = null
) {
    val gameInfo = gameWidgetState.game

    // Order matters: clip comes before clickable so the click ripple stays inside containerShape,
    // and padding comes after so the padded area is clickable too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(containerShape)
            .clickable {
                // 优先使用传入的回调，否则使用 State 中的默认回调
                if (onItemClick != null) onItemClick(gameInfo)
                else gameWidgetState.onGameClick()
            }
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row is at most 60dp tall. The icon fills that height and is kept square, so the icon
        // never exceeds 60dp × 60dp.
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(max = 60.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon Area
            Box(contentAlignment = Alignment.TopStart) {
                LdAsyncImage(
                    url = gameInfo.icon,
                    cropType = ImageCropType.AVATAR,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .clip(shape),
                    contentDescription = gameInfo.gameName,
                )
                // The offset is divided by globalScale so the badge's shift stays constant after
                // scaling. At globalScale 2 it becomes 2dp right and 2dp up, pushing the badge
                // past the icon's top-end corner.
                FreeStatusBadge(
                    freeStatus = gameInfo.freeStatus,
                    modifier = Modifier
                        .offset(x = 4.dp / globalScale, y = (-4).dp / globalScale)
                        .align(Alignment.TopEnd),
                    scale = globalScale
                )
            }

            // A padding-only Spacer acts as a 12dp horizontal gap.
            Spacer(modifier = Modifier.padding(start = 12.dp))

            // Info Area
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = gameInfo.gameName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = titleTextStyle,
                    color = MaterialTheme.colorScheme.onSurface
                )

                // Tag clicks always go to the state's onGameClick, even when onItemClick is
                // supplied.
                GameDescription(
                    displayMode = gameWidgetState.displayMode,
                    selectedService = gameWidgetState.selectedService,
                    servers = gameInfo.gameServers,
                    formattedTime = gameWidgetState.timingState.formattedTime,
                    serviceText = gameWidgetState.apkState,
                    showVirtualUpdate = gameWidgetState.hasVirtualUpdate,
                    tags = gameInfo.tags,
                    gameId = gameInfo.id.toString(),
                    onTagClick = gameWidgetState.onGameClick,
                    onServiceClick = gameWidgetState.onDownloadAction,
                    descriptionTextStyle = descriptionTextStyle
                )
            }

            // The button after this gap is 32dp tall and takes at most half the row's width, which
            // leaves room for the info column.
            Spacer(modifier = Modifier.width(8.dp))

            // Button Area
            GameActionButton(
                game = gameInfo,
                actionType = gameWidgetState.actionState,
                apkState = gameWidgetState.apkState,
                isInstalled = gameWidgetState.isInstalled,
                isRunning = gameWidgetState.isRunning,
                selectedService = gameWidgetState.selectedService,
                onDownload = gameWidgetState.onDownloadAction,
                onAccelerate = gameWidgetState.onAccelerateClick,
                onSelectServiceAndAccelerate = gameWidgetState.onSelectServiceAndAccelerate,
                modifier = Modifier
                    .height(32.dp)
                    .maxWidthFraction(0.5f)
            )
        }

        // The bar and its 10dp gap appear only when showAssistants is true and the list is
        // non-empty. An empty list hides both, even if showAssistants is true.
        if (assistants.isNotEmpty() && showAssistants) {
            Spacer(modifier = Modifier.height(10.dp))
            GameAssistantEntryBar(
                assistants = assistants.toImmutableList(),
                onAssistantClick = gameWidgetState.onAssistantClick
            )
        }
    }
}
