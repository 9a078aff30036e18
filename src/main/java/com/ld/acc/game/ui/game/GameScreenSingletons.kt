/*
 * Keeps shared composable lambdas for the game screen: a small badge icon and two skeleton entries
 * that each render the full GameScreen.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

internal object GameScreenSingletons {
    /**
     * Color.Unspecified draws the drawable in its own colors instead of tinting it, at a fixed 30
     * by 8.5 dp size.
     */
    val noticeBadgeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_tab_index),
            contentDescription = null,
            modifier = Modifier
                .height(8.5.dp)
                .width(30.dp),
            tint = Color.Unspecified
        )
    }

    val skeletonDesktopContent: @Composable () -> Unit = {
        GameScreen()
    }
    val skeletonMobileContent: @Composable () -> Unit = {
        GameScreen()
    }
}
