/*
 * Shows a modal bottom sheet for picking a game server: a header with a centered title and a close
 * button, a row with the game's icon and name, then a three-column grid with one button per
 * server. The highlighted button is found with hasSameIdentityAs, which compares four fields
 * rather than using object equality, so it still works when the list holds fresh copies of the
 * servers. Tapping a server reports it through onServiceSelected and then closes the sheet through
 * onDismiss. resolveSelectedService maps a stored selection onto an entry of a new server list,
 * and lazyGridKey builds the grid's item keys.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend

/**
 * 游戏服务器选择底部弹窗
 *
 * @param game 游戏信息
 * @param gameServices 游戏服务器列表
 * @param selectedService 当前选中的服务器
 * @param onServiceSelected 服务器选中回调
 * @param onDismiss 弹窗关闭回调
 * @param modifier 修饰符
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GameServiceBottomSheet(
    game: IGameInfo,
    gameServices: List<GameServer>,
    selectedService: GameServer?,
    onServiceSelected: (GameServer) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // ModalBottomSheet的状态
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only the top corners are rounded because the sheet rests against the bottom edge of the
    // screen.
    val defaultShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    val containerColor = MaterialTheme.colorScheme.surface
    val contentColor = MaterialTheme.colorScheme.onSurface

    // The empty dragHandle removes the grab bar, and skipPartiallyExpanded means the sheet opens
    // fully expanded. ModalBottomSheet stays visible for as long as it is composed, so the caller
    // must stop composing it when onDismiss fires, whether from a swipe, a scrim tap, back, the
    // close button or a server tap.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        modifier = modifier,
        shape = defaultShape,
        containerColor = containerColor,
        contentColor = contentColor,
        dragHandle = {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title fills the full width and centers its own text. The IconButton is drawn
            // after it and aligned CenterEnd, so it sits on top at the right end and does not push
            // the title off center.
            Box(contentAlignment = Alignment.CenterEnd) {
                // 标题
                Text(
                    text = stringResource(R.string.game_service_select_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier
                        .padding(vertical = 0.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                // 关闭按钮
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .size(24.dp) // 控制关闭按钮的大小
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }

            // 游戏信息
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(42.dp)
            ) {
                // 游戏图标
                LdAsyncImage(
                    imageUrl = game.icon,
                    cropType = ImageCropType.AVATAR,
                    modifier = Modifier.size(48.dp),
                    contentDescription = game.gameName
                )

                // 游戏名称
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .fillMaxHeight(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The parent column fills the 42dp row height with SpaceBetween, so the name
                    // sits at the top and the hint at the bottom.
                    Text(
                        text = game.gameName,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typographyExtend.titleMediumSmall
                    )
                    Text(
                        text = stringResource(R.string.game_service_select_hint),
                        color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 服务器列表使用网格布局
            ProvideTextStyle(
                value = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            ) {
                // The three fixed columns split the width equally after the two 12dp gaps. Rows
                // get no extra vertical gap, only 8dp of content padding above and below the grid.
                // The Text inside each button takes the bold, centered style provided just above.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3), // 3列
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    contentPadding = PaddingValues(vertical = 8.dp, horizontal = 0.dp)
                ) {
                    // Keys must be unique within a lazy grid, and appending the index keeps two
                    // servers with identical fields distinct. Because the index is part of the
                    // key, a server that moves from position 2 to 3 gets a new key and is treated
                    // as removed and re-added.
                    itemsIndexed(
                        items = gameServices,
                        key = { index, item ->
                            item.lazyGridKey(index)
                        }
                    ) {
                        // The selection is reported before the dismiss, so the caller has the new
                        // server by the time it hides the sheet.
                        _, service ->
                        GameServiceItem(
                            service = service,
                            isSelected = service.hasSameIdentityAs(selectedService),
                            onClick = {
                                onServiceSelected(service)
                                onDismiss()
                            }
                        )
                    }
                }
            }
            // 底部间距
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GameServiceBottomSheetPreview() {
    NiaTheme {
    }
}

/**
 * The two branches differ only in colors, primary/onPrimary when selected and
 * boostServerBg/onSurface otherwise. Both use a minimum height of 34dp and 8dp horizontal padding,
 * and the Text fills the button width so the centered text style centers the region name.
 */
@Composable
private fun GameServiceItem(
    service: GameServer,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
    if (isSelected) {
        NiaButton(
            onClick = onClick,
            modifier = modifier.heightIn(min = 34.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ),
            contentPadding = contentPadding
        ) {
            Text(
                text = service.regionName,
                modifier = Modifier.fillMaxWidth()
            )
        }
    } else {
        NiaButton(
            onClick = onClick,
            modifier = modifier.heightIn(min = 34.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorSchemeExtend.boostServerBg,
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            contentPadding = contentPadding
        ) {
            Text(
                text = service.regionName,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Returns false for null. Otherwise all four fields must be equal, so two servers with the same
 * regionId, regionCode and regionName but different partner values do not match.
 */
fun GameServer.hasSameIdentityAs(other: GameServer?): Boolean {
    return other != null &&
        regionId == other.regionId &&
        regionCode == other.regionCode &&
        regionName == other.regionName &&
        partner == other.partner
}

/**
 * For example, regionId 5, regionCode "us", regionName "East", partner "p" and index 2 give
 * "game_service_5_us_East_p_2".
 */
fun GameServer.lazyGridKey(index: Int): String {
    return buildString {
        append("game_service_")
        append(regionId)
        append("_")
        append(regionCode)
        append("_")
        append(regionName)
        append("_")
        append(partner)
        append("_")
        append(index)
    }
}

/**
 * Tries progressively looser matches and returns the first list entry found at the earliest level
 * that succeeds. A full identity match is tried first, then the same region ignoring partner, then
 * regionName alone. For example, a stored server with partner "a" matches a list entry that
 * differs only in having partner "b" at the second level. If nothing matches, or the list is
 * empty, the stored server itself is returned. In that case no grid button is highlighted when it
 * is passed to GameServiceBottomSheet, because no entry shares its identity.
 */
fun List<GameServer>.resolveSelectedService(selectedService: GameServer): GameServer {
    return firstOrNull { it.hasSameIdentityAs(selectedService) }
        ?: firstOrNull {
            it.regionId == selectedService.regionId &&
                it.regionCode == selectedService.regionCode &&
                it.regionName == selectedService.regionName
        }
        ?: firstOrNull { it.regionName == selectedService.regionName }
        ?: selectedService
}
