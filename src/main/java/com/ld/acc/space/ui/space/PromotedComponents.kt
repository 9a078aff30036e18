/*
 * Compose pieces that present a promoted game in two forms: a floating card that slides in and
 * out, and a list item built on GameItem. CloseButton and PromotedBadge are small overlays that
 * both forms place over the corners of their 16dp-rounded content. Showing and hiding is owned by
 * the caller: the card only animates on its visible flag and reports back through onDismiss. In
 * the card, a play tap calls onClick and then onDismiss(true), while the close button calls only
 * onDismiss(false), so the caller can tell the two apart. The list item logs an analytics click
 * before handing the tap to gameWidgetState.
 */
package com.ld.acc.space.ui.space

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.base.ui.FreeStatusBadge
import com.ld.acc.base.ui.GameItem
import com.ld.acc.base.ui.GameTagsRow
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackGameModuleClick
import com.ld.acc.core.data.module.SpacePromotedGameItem
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.advancedShadow
import com.ld.acc.ui.component.debounceClick
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.component.shape.RoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.typographyExtend

/**
 * Draws a 20dp square tap target holding the ic_add drawable rotated 45 degrees at 10dp. Clicks go
 * through debounceClick rather than a plain clickable.
 */
@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    roundAll: Boolean = false,
    whiteIcon: Boolean = false,
    background: Color = Color(0xffececec),
) {
    // With roundAll, all corners get 6dp. Otherwise only topEnd (16dp) and bottomStart (6dp) are
    // rounded. Both callers align the button TopEnd inside a 16dp-rounded container, so its
    // top-end corner follows that container's curve.
    val shape = if (roundAll) {
        RoundedCornerShape(6.dp)
    } else {
        RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 16.dp,
            bottomStart = 6.dp,
            bottomEnd = 0.dp,
        )
    }
    // clip comes before background so the fill takes the chosen shape instead of the full square.
    Box(
        modifier = modifier
            .size(20.dp)
            .clip(shape)
            .background(color = background)
            .debounceClick { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The icon is white when whiteIcon is set, otherwise black at 50% alpha so it reads on the
        // default light grey fill.
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = "关闭",
            modifier = Modifier
                .size(10.dp)
                .rotate(45f),
            tint = if (whiteIcon) Color.White else Color.Black.copy(alpha = 0.5f),
        )
    }
}

/**
 * Previews the defaults: the asymmetric corner shape, the grey fill and the dark icon.
 */
@Preview(showBackground = true)
@Composable
private fun CloseButtonPreview() {
    NiaTheme {
        CloseButton(onClick = {})
    }
}

/**
 * An orange label on a parallelogram slanted 15 degrees. Only the top-end and bottom-end corners
 * are rounded, at ratios 0.25 and 0.333. Padding is applied after background, so the shape spans
 * the text plus 10dp horizontal and 4dp vertical padding.
 */
@Composable
fun PromotedBadge(
    modifier: Modifier = Modifier,
    text: String = "推荐",
) {
    Box(
        modifier = modifier
            .background(
                color = Color(0xffffa526),
                shape = RoundedParallelogramShape(
                    slantAngle = 15f,
                    topStartRadiusRatio = 0f,
                    topEndRadiusRatio = 0.25f,
                    bottomEndRadiusRatio = 0.333f,
                    bottomStartRadiusRatio = 0f,
                ),
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * The grey preview background makes the orange shape and its slant visible against the canvas.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xfff0f2f6,
)
@Composable
private fun PromotedBadgePreview() {
    NiaTheme {
        PromotedBadge()
    }
}

/**
 * Enter and exit combine a fade with a vertical slide by half the content height. The card is 56dp
 * tall plus 8dp padding above and below, so it starts and ends about 72 / 2 = 36dp below its
 * resting place.
 */
@Composable
fun PromotedGameFloatingCard(
    item: SpacePromotedGameItem,
    visible: Boolean,
    onClick: () -> Unit,
    onDismiss: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { it / 2 },
        exit = fadeOut() + slideOutVertically { it / 2 },
    ) {
        // A tap on the card calls onClick first and then onDismiss(true), so the card hides after
        // starting play. Material elevation is 0dp, leaving the visible shadow to advancedShadow.
        Card(
            onClick = {
                onClick()
                onDismiss(true)
            },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .advancedShadow()
                .height(56.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // This Box layers the close button over the top-end corner of the Row instead of
            // giving it a slot in the layout.
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 56.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The inner Box lets FreeStatusBadge sit over the icon's top-end corner
                    // without taking up Row width.
                    Box(contentAlignment = Alignment.TopStart) {
                        LdAsyncImage(
                            item.gameInfo.icon,
                            ImageCropType.AVATAR,
                            contentDescription = item.gameInfo.gameName,
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .height(40.dp)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(12.dp)),
                        )
                        // The offset divides 4dp by 0.7, pushing the badge about 5.7dp right and
                        // 5.7dp up, partly outside the icon's bounds.
                        FreeStatusBadge(
                            item.gameInfo.freeStatus,
                            Modifier
                                .offset(
                                    x = 4.dp / 0.7f,
                                    y = -4.dp / 0.7f,
                                )
                                .align(Alignment.TopEnd),
                        )
                    }

                    // Icon, 12dp gap, text column, 8dp gap, play button and 30dp trailing spacer
                    // run left to right in one row.
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the column whatever width the fixed-size siblings leave, so
                    // a long name is cut with an ellipsis instead of pushing the button out.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            item.gameInfo.gameName,
                            style = MaterialTheme.typographyExtend.titleSmallSmall,
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // The tag row receives the numeric game id converted to a string.
                        GameTagsRow(
                            tags = item.gameInfo.tags,
                            gameId = item.gameInfo.id.toString(),
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .fillMaxWidth(),
                            tagTextStyle = MaterialTheme.typography.labelSmall,
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    // The play button repeats the card's click order (onClick, then
                    // onDismiss(true)), so both targets behave the same. Its shadow slot is an
                    // empty lambda.
                    NiaButton(
                        onClick = {
                            onClick()
                            onDismiss(true)
                        },
                        modifier = Modifier.height(32.dp),
                        shape = LDRoundedParallelogramShape,
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                            ),
                        content = {
                            Text("快速游玩")
                        },
                        shadowEffect = {},
                        contentPadding = PaddingValues(
                            start = 12.dp,
                            end = 12.dp,
                        ),
                        leadingIconPadding = PaddingValues(start = 2.dp),
                    )
                    // 右侧的展示按钮的 padding
                    Spacer(Modifier.width(30.dp))
                }
                // Closing passes false and never calls onClick, so a dismissal without play is
                // reported separately.
                CloseButton(
                    onClick = { onDismiss(false) },
                    modifier = Modifier.align(Alignment.TopEnd),
                )
            }
        }
    }
}

/**
 * Wraps GameItem in a Box clipped to 16dp, so the badge and close overlays are cut to the same
 * rounded outline as the item.
 */
@Composable
fun PromotedGameItem(
    item: SpacePromotedGameItem,
    gameWidgetState: GameWidgetState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each item click first sends a game-module event, then calls gameWidgetState.onGameClick.
        // In that event, moduleId comes from item.bannerId, contentId from item.id, and the game
        // id and name from gameWidgetState.game rather than the lambda's argument.
        GameItem(
            gameWidgetState = gameWidgetState,
            modifier = Modifier.background(
                color = MaterialTheme.colorScheme.surface,
                shape = RoundedCornerShape(16.dp),
            ),
            contentPadding = PaddingValues(10.dp),
            onItemClick = { game ->
                AnalyticsManager.trackGameModuleClick(
                    pageName = "GameList", // 游戏列表模块
                    moduleId = item.bannerId.toString(),
                    moduleName = "",
                    moduleType = "Game List",
                    contentId = item.id.toString(),
                    contentType = "Game icon",
                    contentSwitchingType = "single game",
                    gameId = gameWidgetState.game.id.toString(),
                    gameName = gameWidgetState.game.gameName,
                )
                gameWidgetState.onGameClick()
            },
        )
        // Children are drawn in order, so the badge at bottom-start sits above GameItem and
        // appears only when showRecommendTag returns true.
        if (item.showRecommendTag()) {
            PromotedBadge(Modifier.align(Alignment.BottomStart))
        }
        // The close button is drawn last, on top, and only when showCloseButton returns true. Here
        // onDismiss takes no flag, unlike the floating card's.
        if (item.showCloseButton()) {
            CloseButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
    }
}
