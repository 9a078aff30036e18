/*
 * Draws a game cartridge and a console screen as two layers placed over a background whose pixel
 * size is passed in, as a composable function object the caller invokes with a BoxScope and an
 * IntSize. The cartridge sits in a clipped region, and two inputs move it: an entrance progress
 * that slides it down from above while fading it in, and an insertion Animatable that pushes it
 * further down. The console region slides up and fades in with its own entrance progress. It then
 * fades in status content once the shared boolean state turns true.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import com.ld.acc.base.ui.BackgroundPositionedContent
import com.ld.acc.base.ui.positionInBackground
import com.ld.acc.core.data.module.FreeStatus
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.ui.R

/**
 * 封装 GameConsoleAnimation 背景层 Compose 内容
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class GameConsoleAnimationContent(
    private val consoleEntranceProgress: () -> Float,
    private val entranceOffsetPx: Float,
    private val cartridgeEntranceProgress: () -> Float,
    private val insertionProgress: Animatable<Float, AnimationVector1D>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val gameInfo: GameAcceleratorInfo,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val boundsTransform: BoundsTransform,
    private val gameFreeStatus: FreeStatus,
    private val showScreenContentDelegate: State<Boolean>,
    private val progress: Int,
    private val statusText: String
) : @Composable (BoxScope, IntSize) -> Unit {
    /**
     * boxScope is ignored, and both layers place themselves through positionInBackground with
     * size. Progress, statusText and gameFreeStatus are fixed constructor values, so showing new
     * ones takes a new instance.
     */
    @Suppress("LocalVariableName")
    @Composable
    override fun invoke(@Suppress("UNUSED_PARAMETER") boxScope: BoxScope, size: IntSize) {
        // These fractions are passed with size to positionInBackground to place the cartridge
        // region; the console region further down uses its own literal set.
        val startWidthFraction = -0.47999996f
        val startHeightFraction = 0.275f
        val endWidthFraction = 0.45f
        val endXFraction = 0.525f
        // Fraction of the layer height the cartridge travels when fully inserted
        val cartridgeInsertDepthFraction = 0.831f
        // 游戏卡带 动画
        Box(
            modifier = Modifier
                .positionInBackground(
                    size,
                    startWidthFraction,
                    startHeightFraction,
                    endWidthFraction,
                    endXFraction,
                )
                .clipToBounds()
        ) {
            val cartridgeFade by remember {
                derivedStateOf { insertionProgress.cartridgeFadeFraction(cartridgeInsertDepthFraction) }
            }
            // The outer Box clips, so when this inner layer translates down during insertion,
            // whatever moves past the region's bottom edge is cut off.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        applyEntranceSlideLayer(
                            entranceOffsetPx,
                            cartridgeEntranceProgress,
                            cartridgeInsertDepthFraction,
                            insertionProgress
                        )
                    }
            ) {
                // sharedElement and rememberSharedContentState are members of
                // SharedTransitionScope, hence the with block. The key built from gameId pairs
                // this cartridge with an element of the same key elsewhere, animated with
                // animatedVisibilityScope and boundsTransform.
                with(sharedTransitionScope) {
                    Box(
                        modifier = Modifier
                                .fillMaxSize()
                                .sharedElement(
                                    sharedContentState = rememberSharedContentState(
                                        key = gameCartridgeSharedElementKey(
                                            gameInfo.gameId
                                        )
                                    ),
                                    animatedVisibilityScope = animatedVisibilityScope,
                                    boundsTransform = boundsTransform
                                ),
                        contentAlignment = Alignment.TopCenter
                        ) {
                        BackgroundPositionedContent(
                            backgroundImage = painterResource(R.drawable.ic_game_cartridge),
                            modifier = Modifier.fillMaxWidth(),
                            scale = ContentScale.FillWidth,
                            alignment = Alignment.TopCenter
                        ) {
                            // Gets the content parameter from BackgroundPositionedContent together
                            // with the insertion progress, game info and free status.
                            GameConsoleIconLayer(
                                it,
                                insertionProgress,
                                gameInfo,
                                gameFreeStatus
                            )
                        }
                    }
                }
            }
        }
        Box(
            modifier = Modifier
                .positionInBackground(
                    size,
                    0.17f,
                    0.21000001f,
                    0.58f,
                    0.25f,
                )
                .graphicsLayer {
                    applyConsoleFadeLayer(entranceOffsetPx, consoleEntranceProgress)
                }
        ) {
            // Reading the delegate's value here recomposes when it changes. Only enter is set, as
            // a 500 ms fade, so hiding uses AnimatedVisibility's default exit.
            AnimatedVisibility(
                visible = showScreenContentDelegate.value,
                modifier = Modifier
                    .matchParentSize()
                    .align(Alignment.Center),
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 500,
                    )
                ),
            ) {
                GameConsoleStatusContent(progress, statusText)
            }
        }
    }

    companion object {
        /**
         * Stays 1 for the first half of insertion, then falls linearly to 1 minus the depth
         * fraction. With depth 0.831, value 0.75 gives 1 - 0.5 × 0.831 = 0.5845, and value 1 gives
         * 0.169.
         */
        private fun Animatable<Float, AnimationVector1D>.cartridgeFadeFraction(insertDepthFraction: Float): Float {
            if (value <= 0.5f) {
                return 1f
            }
            return 1f - (value - 0.5f) / 0.5f * insertDepthFraction
        }

        /**
         * At entrance 0 the layer sits entranceOffsetPx above its place (negative translationY)
         * and reaches its place at entrance 1. Insertion then adds up to height × depth, so a 200
         * px tall layer at full insertion moves 166.2 px down. Alpha follows the entrance
         * progress.
         */
        private fun GraphicsLayerScope.applyEntranceSlideLayer(
            entranceOffsetPx: Float,
            cartridgeEntranceProgress: () -> Float,
            insertDepthFraction: Float,
            insertionProgress: Animatable<Float, AnimationVector1D>
        ) {
            val entranceTranslation = (1f - cartridgeEntranceProgress()) * -entranceOffsetPx
            val insertDistance = size.height * insertDepthFraction
            translationY = insertionProgress.value * insertDistance + entranceTranslation
            alpha = cartridgeEntranceProgress()
        }

        /**
         * This mirrors the cartridge entrance from below: the layer starts entranceOffsetPx under
         * its place and fully transparent. At entrance 0.5 it is offset by half that distance and
         * half opaque.
         */
        private fun GraphicsLayerScope.applyConsoleFadeLayer(
            entranceOffsetPx: Float,
            consoleEntranceProgress: () -> Float
        ) {
            val entrance = consoleEntranceProgress()
            translationY = (1f - entrance) * entranceOffsetPx
            alpha = entrance
        }
    }
}
