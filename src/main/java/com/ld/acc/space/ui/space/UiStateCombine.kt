/*
 * Builds the final UI state by copying the given state and rebuilding each installable app item so
 * that its assistant list follows the app-property flag.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.AppProp

/**
 * 组合 VASpaceUiState 和 AppProp 生成最终的 UI 状态
 */
internal fun combineUiState(state: VASpaceUiState, prop: AppProp): VASpaceUiState {
    return state.copy(
        supportedInstallableApps = state.supportedInstallableApps
            .map { vaGame ->
                val game = vaGame.game
                // With the flag off, the original list is passed through unchanged. With it on,
                // assistants of type 1 are dropped.
                val filteredAssistants = vaGame.game.gameAssistants.let { assistants ->
                    if (prop.getDisableQukebaInSpace()) {
                        assistants.filter { it.assistantType != 1 } // 过滤掉趣客吧类型的助手
                    } else {
                        assistants
                    }
                }
                VASpaceGameItemUiState(game, filteredAssistants)
            }
    )
}
