package com.ld.acc.base.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.mock.MockData
import com.ld.acc.ui.R

/**
 * bottomSheetPreview calls first() twice, which throws if MockData.games is empty or the first game has no
 * servers.
 */
internal object GameServiceBottomSheetSingletons {
    @JvmField
    val emptyContent: @Composable () -> Unit = { }

    /**
     * Color.Unspecified skips the Icon tint, so the drawable keeps its own colors.
     */
    @JvmField
    val closeIcon: @Composable () -> Unit = {
          Icon(
              painter = painterResource(id = R.drawable.ic_close),
              contentDescription = null,
              tint = Color.Unspecified
          )
      }

    // Bottom sheet filled with the first mock game and its first server; callbacks do nothing
    @JvmField
    val bottomSheetPreview: @Composable () -> Unit = {
        val game = MockData.games.first()
        GameServiceBottomSheet(
              game = game,
              gameServices = game.gameServers,
              selectedService = game.gameServers.first(),
              onServiceSelected = { it: GameServer ->
              },
              onDismiss = {
              }
          )
      }
}
