/*
 * Shows the current hot search word and animates the change whenever that string changes. Each
 * word shown during and after the transition is drawn by TopNavigationBarSearchWordContent. It
 * receives the enclosing row scope so the text can take a weighted share of the parent row.
 */
package com.ld.acc.game.ui.game

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class TopNavigationBarAnimatedContent(
    private val currentHotSearchWord: String,
    private val rowScope: RowScope,
    private val searchTextColor: Color
) {
    @Composable
    operator fun invoke() {
        AnimatedContent(
            targetState = currentHotSearchWord,
            transitionSpec = remember<AnimatedContentTransitionScope<String>.() -> ContentTransform> {
                { searchWordTransitionSpec() }
            },
            label = "searchWordAnimation",
            content = { word ->
                TopNavigationBarSearchWordContent(
                    rowScope = rowScope,
                    searchTextColor = searchTextColor
                ).invoke(
                    scope = this,
                    word = word
                )
            }
        )
    }

    companion object {
        // New word slides in from below while the old one slides out upwards.
        private fun AnimatedContentTransitionScope<String>.searchWordTransitionSpec(): ContentTransform {
            // Both halves use a 300 ms tween and run together, so the incoming and outgoing words
            // move at the same time.
            return slideInVertically(
                animationSpec = tween(300),
                initialOffsetY = ::identityOffset
            ) togetherWith slideOutVertically(
                animationSpec = tween(300),
                targetOffsetY = ::negatedOffset
            )
        }

        /**
         * The slide passes the content's full height. Returning it unchanged starts the new word
         * one full height below, for example at +40 for a 40 px row, and then moves it to 0.
         */
        private fun identityOffset(offset: Int): Int {
            return offset
        }

        /**
         * Negating the height sends the old word to one full height above, for example -40 for a
         * 40 px row.
         */
        private fun negatedOffset(offset: Int): Int {
            return -offset
        }
    }
}
