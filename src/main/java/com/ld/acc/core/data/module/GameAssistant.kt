/*
 * Holds one assistant entry shown for a game, with every field nullable. The companion adds a
 * locally built download-guide entry, marked by type -1, and an extension that recognizes it by
 * that type.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 游戏助手
 */
@Serializable
data class GameAssistant(
    val assistantType: Int?,
    val icon: String?,
    val title: String?,
    val actionType: Int?,
    val actionValue: String?,
) {
    companion object {
        const val QUKEBA_ASSISTANT_TYPE = 1
        private const val DOWNLOAD_GUIDE_ASSISTANT_TYPE = -1

        /**
         * 下载指南，本地构造
         */
         val DOWNLOAD_GUIDE = GameAssistant(
            assistantType = DOWNLOAD_GUIDE_ASSISTANT_TYPE,
            icon = "",
            title = "下载指南",
            actionType = 0,
            actionValue = "",
        )

        /**
         * The null check adds nothing beyond ==, so only an exact -1 counts. A server entry with
         * type 0 and the same title is not treated as the guide.
         */
        fun GameAssistant.isDownloadGuide(): Boolean {
            return assistantType != null && assistantType == DOWNLOAD_GUIDE_ASSISTANT_TYPE
        }
    }


    override fun toString(): String {
        return "GameAssistant(assistantType=$assistantType, icon=$icon, title=$title, actionType=$actionType, actionValue=$actionValue)"
    }


}
