package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.ui.R
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.ldownload.ApkState

/**
 * A chosen server's region wins, then the first server's region; with no selection and an empty
 * list the text is "".
 */
private fun buildAcceleratingServerText(selectedService: GameServer?, gameServers: List<GameServer>): String {
    return selectedService?.regionName ?: gameServers.firstOrNull()?.regionName ?: ""
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GameTagsRow(
    tags: List<String>,
    gameId: String,
    modifier: Modifier = Modifier,
    tagTextStyle: TextStyle = MaterialTheme.typography.labelMedium,
    tagContentColor: Color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2,
    tagBorderColor: Color = MaterialTheme.colorSchemeExtend.divider,
) {
    // 使用remember缓存take结果，避免每次重组都重复计算
    val displayTags = remember(tags, gameId) { tags.take(3) }
    // maxLines = 1 drops any of the (at most three) tags that don't fit on one line.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalArrangement = Arrangement.Center,
        maxLines = 1
    ) {
        // 渲染标签列表，标签之间以分隔线隔开
        displayTags.forEachIndexed { index, tag ->
            if (index > 0) {
                // Dividers go only between tags, so three tags give two dividers.
                VerticalDivider(
                    modifier = Modifier.height(8.dp),
                    color = tagBorderColor
                )
            }
            GameTag(tag, Modifier, tagTextStyle, tagContentColor)
        }
    }
}

@Composable
private fun TagsContent(
    tags: List<String>,
    gameId: String,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
) {
    // An empty list renders nothing rather than an empty row.
    if (tags.isNotEmpty()) {
        GameTagsRow(
            tags = tags,
            gameId = gameId,
            modifier = Modifier.fillMaxWidth(),
            tagTextStyle = textStyle
        )
    }
}

/**
 * 根据下载状态生成描述文字及图标
 */
fun buildGameDownloadDisplayInfo(apkState: ApkState?, hasVirtualUpdate: Boolean): Pair<String, Int?> {
    // With a virtual update, any state without its own text (None, Initializing, Open or null)
    // falls to else and shows the update prompt instead of an empty string.
    if (hasVirtualUpdate) {
        return when (apkState) {
            is ApkState.Downloading -> "下载中（${apkState.progress.downloadSpeedStr()}）" to R.drawable.ic_download
            is ApkState.Failed -> "暂停下载（${apkState.progress.percentStr()}）" to null
            is ApkState.Stopped -> "暂停下载（${apkState.progress.percentStr()}）" to R.drawable.ic_download_pause
            is ApkState.Succeed -> "下载完成，请安装" to R.drawable.ic_download
            is ApkState.Update -> "新版本，点击更新" to R.drawable.ic_upgrade_round
            is ApkState.Waiting -> "等待下载中" to R.drawable.ic_download
            else -> "新版本，点击更新" to R.drawable.ic_upgrade_round
        }
    }
    // This when has no else, so every ApkState subtype and null must be listed here; a Failed
    // state always gets text but no icon.
    return when (apkState) {
        is ApkState.Downloading -> "下载中（${apkState.progress.downloadSpeedStr()}）" to R.drawable.ic_download
        is ApkState.Failed -> "暂停下载（${apkState.progress.percentStr()}）" to null
        is ApkState.Initializing, is ApkState.None, is ApkState.Open -> "" to null
        is ApkState.Stopped -> "暂停下载（${apkState.progress.percentStr()}）" to R.drawable.ic_download_pause
        is ApkState.Succeed -> "下载完成，请安装" to R.drawable.ic_download
        is ApkState.Update -> "新版本，点击更新" to R.drawable.ic_upgrade_round
        is ApkState.Waiting -> "等待下载中" to R.drawable.ic_download
        null -> "" to null
    }
}

private fun buildSelectedServiceKey(game: IGameInfo): String {
    // Joining the id with the runtime class name keeps games with equal ids but different
    // IGameInfo types apart, e.g. id "12" gives "12_" plus the class's simple name.
    return "${game.id}_${game.javaClass.simpleName}"
}

// ==================== Preview ====================

@Preview(showBackground = true)
@Composable
private fun GameTagsRowPreview() {
    NiaTheme {
        // Five tags are passed, but only the first three are shown.
        GameTagsRow(
            tags = listOf("策略", "SLG", "卡牌", "回合制", "历史题材"),
            gameId = "preview_game",
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun LeadingDividerWithPaddingPreview() {
    NiaTheme {
        LeadingDividerWithPadding(
            color = Color.Gray,
            orientation = DividerOrientation.Vertical,
            leadingPadding = 6.dp
        )
    }
}
