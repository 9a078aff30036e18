package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.R
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.typographyExtend
import com.ld.ldownload.ui.AutoSizeText

@Composable
private fun AccelerateButton(
    info: IGameInfo,
    server: GameServer?,
    isAccelerating: Boolean,
    isCompact: Boolean,
    onServerSelected: (GameServer) -> Unit,
    onServerPicked: (GameServer) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = LDRoundedParallelogramShape,
    style: TextStyle = MaterialTheme.typographyExtend.labelLargeBold,
    minWidth: Dp = 20.dp,
    leadingIconRes: Int? = R.drawable.ic_thunder,
    iconSize: Dp = 16.dp,
    iconTint: Color = Color.White,
    leadingIconPadding: PaddingValues = PaddingValues(start = 2.dp),
    onInfoClick: ((IGameInfo) -> Unit)? = null
) {
    // 传统按钮样式
    if (!isCompact) {
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
        )
        val textColor = MaterialTheme.colorScheme.inverseOnSurface
        val accelerateButtonText = "加速 "
        val contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
        val leadingIcon = leadingIconRes?.let {
            @Composable {
                Icon(
                    painter = painterResource(it),
                    modifier = Modifier.size(iconSize),
                    tint = iconTint,
                    contentDescription = null
                )
            }
        }
        // Clicking does nothing when onInfoClick is null; remember keeps one lambda per
        // onInfoClick and info pair.
        val onClickButtonAction: () -> Unit = remember(onInfoClick, info) {
            {
                onInfoClick?.invoke(info)
            }
        }
        val nIAButtonContent = @Composable {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // fill = false lets the text take only the width it needs and shrink within the
                // row instead of stretching.
                AutoSizeText(
                    text = AnnotatedString(accelerateButtonText),
                    modifier = Modifier
                        .weight(1f, fill = false),
                    style = style,
                    color = textColor,
                    fontStyle = FontStyle.Italic,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        NiaButton(
            onClick = onClickButtonAction,
            modifier = modifier,
            shape = shape,
            colors = buttonColors,
            leadingIcon = leadingIcon,
            content = nIAButtonContent,
            contentPadding = contentPadding,
            leadingIconPadding = leadingIconPadding
        )
    } else {
        // Sheet visibility starts hidden and survives recomposition, but plain remember does not
        // keep it across activity recreation.
        val showBottomSheetState = remember {
            mutableStateOf(false)
        }
        // 根据不同状态显示不同的按钮文字和背景色
        val hasMultipleServers = info.gameServers.size > 1
        val accelerateText = stringResource(R.string.game_list_accelerate_button)
        val acceleratingText = stringResource(R.string.game_list_accelerating)
        // Order matters: the accelerating label wins over the region name, and the region name is
        // shown only with more than one server and a non-null selection.
        val buttonText = when {
            isAccelerating -> acceleratingText
            hasMultipleServers && server != null -> server.regionName
            else -> accelerateText
        }
        val backgroundColor = when {
            isAccelerating -> MaterialTheme.colorSchemeExtend.fourtiaryBg
            else -> MaterialTheme.colorScheme.primary
        }
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
        )
        val contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
        // The icon is dropped while accelerating, and a null leadingIconRes means no icon in
        // either state.
        val leadingIcon = leadingIconRes?.takeIf { !isAccelerating }?.let {
            @Composable {
                Icon(
                    painter = painterResource(it),
                    modifier = Modifier.size(iconSize),
                    tint = iconTint,
                    contentDescription = null
                )
            }
        }
        // Keys cover every value the click handler reads, so a new server, accelerating flag or
        // callback rebuilds it; otherwise the click would act on stale values. The sheet state is
        // not a key because it is the same remembered object for this composable's lifetime.
        val showBottomSheetAction =
            remember(isAccelerating, onServerSelected, server, hasMultipleServers, info, onServerPicked) {
                {
                    handleAccelerateClick(
                        isAccelerating = isAccelerating,
                        onServerSelected = onServerSelected,
                        server = server,
                        hasMultipleServers = hasMultipleServers,
                        onServerPicked = onServerPicked,
                        info = info,
                        state = showBottomSheetState
                    )
                }
            }
        val nIAButtonContent = @Composable {
            AccelerateButtonContent(
                text = buttonText,
                isAccelerating = isAccelerating,
                hasMultipleServers = hasMultipleServers,
                style = style,
                minWidth = minWidth,
                showBottomSheetState = showBottomSheetState
            )
        }
        NiaButton(
            onClick = showBottomSheetAction,
            modifier = modifier,
            shape = shape,
            colors = buttonColors,
            leadingIcon = leadingIcon,
            content = nIAButtonContent,
            contentPadding = contentPadding,
            leadingIconPadding = leadingIconPadding,
        )
        // The sheet is only in composition while the state says it is visible, so closing it
        // disposes it.
        if (isSheetVisible(state = showBottomSheetState)) {
            GameServiceBottomSheet(
                info = info,
                gameServers = info.gameServers,
                selectedServer = server,
                onServerSelected = remember(onServerPicked, onServerSelected) {
                    {
                        handleServerSelection(it, onServerPicked, onServerSelected, showBottomSheetState)
                    }
                },
                onDismiss = remember {
                    {
                        closeBottomSheet(showBottomSheetState)
                    }
                }
            )
        }
    }
}
