package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.ui.theme.NiaTheme
import com.ld.ldownload.ApkState

@Preview(showBackground = true)
@Composable
private fun AccelerateButtonPreview() {
    val multiServerGame = Game(
        1,
        "测试游戏(多服)",
        "",
        packageName = "com.test.game.multi",
        gameServers = listOf(
            GameServer("1", "一区", ""),
            GameServer("2", "二区", "")
        )
    )
    val singleServerGame = Game(
        2,
        "测试游戏(单服)",
        "",
        packageName = "com.test.game.single",
        gameServers = listOf(GameServer("1", "官方服", ""))
    )
    val timingState = TimingState()
    // Every variant below is copied from commonState, so all of them share this Open state for the
    // single-server game's package id.
    val apkState = ApkState.Open(singleServerGame.packageId)

    // The unnamed false works only because it sits in its own parameter position; reordering
    // GameWidgetState's parameters would change which flag it sets, or stop this compiling.
    val commonState = GameWidgetState(
        data = singleServerGame,
        timingState = timingState,
        gameServer = null,
        apkState = apkState,
        isAccelerating = false,
        isInstallEd = true,
        uiMode = GameWidgetDisplayMode.TAGS,
        actionState = GameActionState.ShowAccelerateButton,
        false,
        onDownload = {},
        onOpen = {},
        onServerSelect = {},
        onServiceSelect = {},
        onAssistantSelect = {},
    )

    NiaTheme {
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("AccelerateButton 状态与样式展示", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(bottom = 8.dp))
            
            Text("默认样式 (单服)", style = MaterialTheme.typography.labelMedium)
            AccelerateButton(commonState, modifier = Modifier.height(32.dp))
            
            Text("加速中样式", style = MaterialTheme.typography.labelMedium)
            // copy changes only the named fields, so the timing state, chosen server and
            // accelerating flag are all set here to agree with each other.
            AccelerateButton(commonState.copy(timingState = TimingState(isAccelerate = true), gameServer = multiServerGame.gameServers.first(), isAccelerating = true), modifier = Modifier.height(32.dp))
            
            Text("多服 & 未选择区服", style = MaterialTheme.typography.labelMedium)
            // gameServer stays null from commonState, which gives the "no server selected" case
            // for the two-server game.
            val multiState = commonState.copy(data = multiServerGame)
            AccelerateButton(multiState, modifier = Modifier.height(32.dp))

            Text("多服 & 已选择区服", style = MaterialTheme.typography.labelMedium)
            AccelerateButton(multiState.copy(gameServer = multiServerGame.gameServers.first()), modifier = Modifier.height(32.dp))

            Text("未安装", style = MaterialTheme.typography.labelMedium)
            // Only isInstallEd changes; apkState stays Open.
            AccelerateButton(commonState.copy(isInstallEd = false), modifier = Modifier.height(32.dp))
        }
    }
}
