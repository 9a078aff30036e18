/*
 * Renders one GameItem preview from a fixed sample game with a single server, marked as installed
 * and not running, showing the accelerate button and tag display mode. Every callback in the
 * widget state is an empty lambda, so taps in the preview do nothing.
 */
package com.ld.acc.base.ui

import androidx.compose.runtime.Composable
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.ldownload.ApkState

/**
 * GameWidget preview sample
 *
 */
internal object GameItemPreviewSample {
    @JvmField
    val lambda: @Composable () -> Unit = {
        val game = Game(
            1,
            "和平精英",
            "",
            gameServers = listOf(
                GameServer("1", "官方服", "")
            ),
            packageId = "com.tencent.tmgp.pubgmhd"
        )
        GameItem(
            GameWidgetState(
                game = game,
                timingState = TimingState(),
                selectedService = game.gameServers.first(),
                apkState = ApkState.Open(game.packageId),
                isRunning = false,
                isInstalled = true,
                displayMode = GameWidgetDisplayMode.TAGS,
                actionState = GameActionState.ShowAccelerateButton,
                hasVirtualUpdate = false,
                {},
                {},
                {},
                {},
                {}
            )
        )
    }
}
