/*
 * Turns download and acceleration state into what the game widget shows, and draws small game
 * tags. buildGameDownloadDisplayInfo maps an ApkState and a pending-update flag to a label and an
 * optional icon. AccelerateButton picks its colour and leading spinner or icon from the
 * accelerating and RTT-loading flags. Its click goes through handleAccelerateButton, which raises
 * a shared isWindowsLoading flag that blocks further clicks. TagsContent styles each tag through
 * gameTag, using the constant colours in GameTagColors, and arranges the tags according to the
 * selected service.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.typographyExtend
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.ui.theme.NiaTheme
import com.ld.ldownload.ApkState
import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.FreeStatus
import com.ld.acc.core.data.module.IGameInfo
import com.ld.ldownload.ui.AutoSizeText
import kotlin.Pair
import kotlin.Unit
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameType
import com.ld.acc.core.util.AppScanUtils
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.ui.DownloadButton
import com.ld.ldownload.ui.DownloadButtonDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.text.font.FontStyle
import com.ld.acc.ui.R
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.theme.colorSchemeExtend
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.text.style.TextAlign
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.maxWidthFraction
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow

/**
 * Returns a pair of label text and an optional drawable id. A null icon means the caller shows no
 * icon.
 */
@SuppressLint("UseKtx")
@Composable
fun buildGameDownloadDisplayInfo(apkState: ApkState?, hasVirtualUpdate: Boolean): Pair<String, Int?> {
    // All three strings are resolved before any branch is chosen, so each branch only picks
    // between them.
    val fallbackText = stringResource(R.string.immediate_download)
    val downloadingPrefix = stringResource(R.string.downloading)
    val actionDownloadText = stringResource(R.string.download)
    // A pending virtual update takes priority over any download state, including an active
    // download.
    if (hasVirtualUpdate) {
        return Pair(fallbackText, R.drawable.ic_arrow_forward_white)
    }
    return when (apkState) {
        is ApkState.Downloading -> {
            // toInt() truncates rather than rounds: a progress of 42.7 becomes "<downloading>
            // 42%".
            Pair(
                "$downloadingPrefix ${(apkState.progress).toInt()}%",
                R.drawable.ic_pause_white
            )
        }

        ApkState.Paused -> {
            // A null percentage from getPercentage() is shown as 0%, so a paused task with unknown
            // progress reads "<download> 0%".
            Pair(
                "${actionDownloadText} ${(apkState.getPercentage() ?: 0).toInt()}%",
                R.drawable.ic_jxz_white
            )
        }

        else -> {
            // Every other state, including a null apkState, falls back to the immediate-download
            // label with no icon.
            Pair(fallbackText, null)
        }
    }
}

/**
 * Draws the accelerate button and starts acceleration on click. The buttonPadding parameter is not
 * read in this body.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
private fun AccelerateButton(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    isAccelerating: Boolean,
    rttLoading: Boolean,
    selectedService: GameServer?,
    buttonShape: Shape,
    buttonTextStyle: TextStyle,
    iconSize: Float,
    iconRes: Int?,
    iconSpacing: Float,
    buttonPadding: Long,
    contentPadding: PaddingValues,
    isWindowsLoading: MutableState<Boolean>,
    onAccelerateClickState: State<((IGameInfo) -> Unit)?>,
    currentGame: IGameInfo
) {
    Button(
        onClick = {
            if (isWindowsLoading.value) return@Button
            if (!isAccelerating) {
                // Clicks do nothing while acceleration is running, while the RTT check is loading,
                // or while isWindowsLoading is true. This keeps one request from starting twice.
                if (!rttLoading) {
                    // The first lambda runs with the chosen service. The listener fires only when
                    // that service's vpnConf is non-empty, and it runs on the UI thread. If no
                    // service is selected, new_list.localGameServer is used instead.
                    handleAccelerateButton(
                        { service ->
                            onAccelerateClickState.value?.let { listener ->
                                if (service.vpnConf?.isNotEmpty() == true) {
                                    runOnUiThread {
                                        listener.invoke(currentGame)
                                    }
                                }
                            }
                        },
                        { toggledLoadingState -> isWindowsLoading.value = toggledLoadingState },
                        isWindowsLoading,
                        service = selectedService ?: new_list.localGameServer
                    )
                }
            }
        },
        interactionSource = interactionSource,
        modifier = modifier,
        enabled = true,
        contentPadding = contentPadding,
        color = if (isAccelerating) new_list.globalConfig.mtVpnOffColor else new_list.globalConfig.mtVpnOnColor,
        shape = buttonShape
    ) {
        // The content is centred both ways. Only one of three leading elements appears: a spinner
        // while accelerating, a spinner while RTT is loading, or the optional icon.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            if (isAccelerating) {
                // The spinner is 2 dp larger than the icon, so an iconSize of 14 gives a 16 dp
                // spinner. No spacer follows it in this branch.
                CircularProgressIndicator(modifier = Modifier.size((iconSize + 2f).dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                if (rttLoading) {
                    CircularProgressIndicator(modifier = Modifier.size((iconSize + 2f).dp), color = Color.White, strokeWidth = 2.dp)
                    // The gap is also widened by 2 dp to match the larger spinner.
                    Spacer(modifier = Modifier.width((iconSpacing + 2f).dp))
                } else {
                    // With a null iconRes, neither the icon nor its spacer is drawn, so the text
                    // starts flush.
                    iconRes?.let { safeIconRes ->
                        Icon(
                            painterResource(id = safeIconRes),
                            tint = Color.White,
                            contentDescription = null,
                            modifier = Modifier.size(iconSize.dp)
                        )
                        Spacer(modifier = Modifier.width(iconSpacing.dp))
                    }
                }
            }
            // The text shrinks from the style's own font size down to a minimum of 6 sp, so it
            // fits the button width.
            AutoSizeText(
                null,
                new_list.selectedService, buttonTextStyle, 6.sp, buttonTextStyle.fontSize, color = Color.White
            )
        }
    }
}

@Stable
private object GameTagColors {
    val FreeBase = Color(0xFFFFE2B7)
    val FreeTime = Color(0xFFFFB86C)
    val Angle    = Color(0xff44563c)
    val Mica     = Color(0xff565483)
}

/**
 * Lays out the tag row. The spacing depends on whether the selected service counts as free.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
private fun TagsContent(
    tags: List<String>,
    freeServiceIds: String,
    textStyle: TextStyle
) {
    // && binds tighter than ||, so the ERY_ONLINE_FREE_ID match alone is enough. A match in
    // freeServiceIds also needs a live LdSocketService.instance. The check uses a substring match
    // on the id text, so id 12 also matches a list containing 123.
    val isERY = new_list.selectedService?.id == Constants.ERY_ONLINE_FREE_ID ||
            freeServiceIds.contains(new_list.selectedService?.id.toString()) &&
            LdSocketService.instance != null
    // Tags are classified by substring, so a tag can match both predicates.
    val isLin = { tag: String -> tag.contains("灵") }
    val isFree = { tag: String -> tag.contains("免费") }

    // Free-service rows are centred with no gaps. Other rows spread the tags across the width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (isERY) Arrangement.Center else Arrangement.SpaceBetween
    ) {
        tags.forEachIndexed { index, tag ->
            gameTag(
                text = tag,
                modifier = Modifier,
                textStyle = textStyle,
                borderColor = when {
                    // The 灵 check comes first, so a tag containing both substrings gets the Mica
                    // border. Its text colour still comes from the free check.
                    isLin(tag) -> GameTagColors.Mica
                    isFree(tag) -> GameTagColors.Angle
                    else -> MaterialTheme.colorScheme.primary
                },
                textColor = when {
                    isFree(tag) -> GameTagColors.FreeTime
                    else -> GameTagColors.FreeBase
                }
            )
            // Spacers go only between tags: three tags get two 1 dp spacers.
            if (!isERY && index < tags.size - 1) {
                Spacer(modifier = Modifier.width(1.dp))
            }
        }
    }
}

/**
 * Draws one outlined tag label.
 */
@Composable
private fun gameTag(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    borderColor: Color,
    textColor: Color,
    backgroundColor: Color = Color.Transparent,
    cornerRadius: Dp = 2.dp,
) {
    // The clip comes before the background, so the fill follows the rounded corners. The border
    // uses the same radius, and the padding is applied last so it sits inside the border. The font
    // size is forced to 6 sp whatever the incoming style says.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(cornerRadius))
            .padding(horizontal = 2.5.dp, vertical = 1.dp),
        style = textStyle.copy(
            fontSize = TextUnit(6f, TextUnitType.Sp),
            fontWeight = FontWeight.Normal,
            color = textColor
        )
    )
}

/**
 * Shows LeadingDividerWithPadding as a vertical gray divider with 6 dp of leading padding.
 */
@Preview(showBackground = true)
@Composable
private fun LeadingDividerWithPaddingPreview() {
    // NiaTheme supplies the app theme so the preview renders with app styling.
    NiaTheme {
        LeadingDividerWithPadding(
            color = Color.Gray,
            orientation = DividerOrientation.Vertical,
            leadingPadding = 6.dp
        )
    }
}
