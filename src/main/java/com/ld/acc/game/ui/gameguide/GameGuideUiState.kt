/*
 * Holds the immutable UI state of the game guide screen and derives its tab titles from the guide
 * data whenever an instance is built.
 */
package com.ld.acc.game.ui.gameguide

import com.ld.acc.core.data.module.GameGuide
import com.ld.acc.ui.component.LoadingState

/**
 * 游戏攻略页面UI状态数据类
 */
data class GameGuideUiState(
    val gameGuide: GameGuide? = null,
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
) {
    /**
     * 根据游戏攻略数据计算Tab项
     */
    val tabItems: List<String> = buildList {
        // 如果有下载指南，则需要添加下载指南tab
        if (gameGuide != null && gameGuide.hasDownloadGuide()) {
                // The tab list is a property initializer, so it is computed once per instance;
                // copy() builds a new instance and recomputes it, and with a null guide only the
                // "常见问题" tab remains.
                add("下载指南")
        }

        // 常见问题tab总是显示
        add("常见问题")

        // 如果QQ群状态为1且有群配置，则需要添加进群交流tab
        if (gameGuide != null && gameGuide.qqGroupStatus == 1 && gameGuide.groupConfig != null) {
            // This tab needs qqGroupStatus to equal exactly 1 and a non-null groupConfig, so a
            // guide with both plus a download guide yields three tabs in that order.
            add("进群交流")
        }
    }
}
