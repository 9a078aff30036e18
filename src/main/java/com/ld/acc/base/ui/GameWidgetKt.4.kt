package com.ld.acc.base.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameAssistant
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.ApkState

/**
 * The preview is private, so the app never calls it; only the IDE preview renders it.
 */
@Preview(name = "GameItem - Accelerating State", showBackground = true)
@Composable
private fun GameItemPreview_Accelerating() {
    val testTags = listOf("MOBA", "竞技", "多人在线")
    val testServers = listOf(
        GameServer("1", "微信一区", ""),
        GameServer("2", "QQ二区", "")
    )
    val testAssistants  =    listOf(
        GameAssistant(0, "activity", "官方活动", 0, ""),
        GameAssistant(1, "gift", "超级大礼包", 0, ""),
        GameAssistant(1, "steam", "steam账国)超长标题", 0, ""),
        GameAssistant(1, "download-guide", "下载指南", 0, ""),
        GameAssistant(1, "recharge", "三方充值", 0, ""),
    )
    val recommendedGame = Game(
        2,
        "王者荣耀",
        "",
        gameServers = testServers,
        assistants = testAssistants,
        tags = testTags
    )

    // Arguments are positional, so their order must follow the GameWidgetState constructor. The
    // lambdas are no-ops, so taps do nothing in the preview. first() would throw on an empty list;
    // testServers has two entries.
    val previewState = GameWidgetState(
        recommendedGame,
        TimingState(true),
        recommendedGame.gameServers.first(),
        ApkState.Open(recommendedGame.packageId),
        true,
        true,
        GameWidgetDisplayMode.ACCELERATING, // 加速状态
        GameActionState.ShowAccelerateButton,
        false,
        {},
        {},
        { server -> },
        {},
        {},
    )
    NiaTheme {
        GameItem(state = previewState)
    }
}

@Preview(name = "GameItem - Download State", showBackground = true)
@Composable
private fun GameItemPreview_Download() {
    val testTags = listOf("动作", "RPG", "网游")
    val testServers = listOf(GameServer("1", "官方服", ""))
    val recommendedGame = Game(
        2,
        "地下城与勇士：起源",
        "",
        packageName = "com.tencent.dnf",
        gameServers = testServers,
        tags = testTags, testUrl = "test_url"
    )

    // The third argument is null here, where the accelerating preview passes a server, and
    // TimingState() takes its defaults.
    val previewState = GameWidgetState(
        recommendedGame,
        TimingState(),
        null,
        ApkState.None(recommendedGame.packageId),
        false,
        false,
        GameWidgetDisplayMode.TAGS,
        GameActionState.ShowDownloadButton("1.0.0", false),
        false,
        {},
        {},
        { server -> },
        {},
        {},
    )
    NiaTheme {
        GameItem(state = previewState)
    }
}

@Composable
private fun GameItemSingleServicePreview() {
    NiaTheme {
    }
}


@Composable
private fun GameTag(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodySmall,
    color: Color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
) {
    // Centered alignment only shows when the Text is wider than its content, for example when the
    // modifier sets a width.
    Text(text=text,
        modifier=modifier,
        color=color,
        textAlign=TextAlign.Center,
        style=style
    )
}
