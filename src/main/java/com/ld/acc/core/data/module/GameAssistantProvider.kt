/*
 * Supplies Compose previews with one list of five assistants. The local download-guide entry comes
 * first, followed by four placeholder entries with type 0, empty icons and action type 0.
 */
package com.ld.acc.core.data.module

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class GameAssistantProvider : PreviewParameterProvider<List<GameAssistant>> {
    /**
     * isDownloadGuide returns true only for the first item. The second item shares its title
     * "下载指南" but has type 0, so the check returns false for it.
     */
    override val values: Sequence<List<GameAssistant>> =

        sequenceOf(
            listOf(
                GameAssistant.DOWNLOAD_GUIDE,
                GameAssistant(
                    assistantType = 0,
                    icon = "",
                    title = "下载指南",
                    actionType = 0,
                    actionValue = ""
                ),
                GameAssistant(
                    assistantType = 0,
                    icon = "",
                    title = "趣氪8",
                    actionType = 0,
                    actionValue = ""
                ),
                GameAssistant(
                    assistantType = 0,
                    icon = "",
                    title = "三方充值",
                    actionType = 0,
                    actionValue = ""
                ),
                GameAssistant(
                    assistantType = 0,
                    icon = "",
                    title = "进群交流",
                    actionType = 0,
                    actionValue = ""
                )
            )
        )
}
