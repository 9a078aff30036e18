package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.GameWrapper
import com.ld.acc.core.data.module.VirtualGame
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.ui.component.LoadingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects and processes updates for the virtual games list.
 *
 * This class functions as a [FlowCollector] to observe changes in the list of games managed
 * by the [VASpaceViewModel]. When new data is emitted to the flow, this collector processes the
 * `GameWrapper` items by applying filtering logic to display only relevant games.
 * It then updates the UI state of the view model with the processed list of games.
 *
 * The collector's logic includes:
 * - Filtering games based on their icon, installation or operation status.
 * - Providing a fallback to show all games with an icon if the filter yields no results.
 * - Transforming the data model to be compatible with the UI state.
 * - Updating the [VASpaceUiState] in the view model with the final list of games.
 *
 * @param viewModel The [VASpaceViewModel] instance responsible for holding and updating the UI state
 *   for the virtual games space.
 */
internal class ObserveVirtualGamesCollector(
    private val viewModel: VASpaceViewModel
) : FlowCollector<List<GameWrapper>> {
    override suspend fun emit(value: List<GameWrapper>) {
        // 步骤 1: 先将所有数据源统一为 Game 实体。
        val allGames = value.map { it.game }

        // 步骤 2: 在这个统一的 Game 列表上进行筛选。
        val filteredGamesBySpace = allGames.filter { game ->
            val state = VirtualAppManager.appStates.value[game.packageId]
            // A package with no entry in appStates counts as neither installed nor operating.
            val isInstalled = state?.isInstalled == true
            val isOperating = state?.isOperating == true

            // A game is kept if it has an icon, or is installed or operating without one. For
            // example, an installed game with an empty icon is kept and later mapped as a dummy.
            game.icon.isNotEmpty() || isInstalled || isOperating
        }

        // A. 筛选结果为空时，改用所有带图标的游戏
        val finalFilteredList = filteredGamesBySpace.ifEmpty {
            allGames.filter { game -> game.icon.isNotEmpty() }
        }

        // B. 对这个最终的列表进行映射
        val virtualGames = finalFilteredList.map { game ->
            VirtualGame(
                game = game,
                isFromInstalledAppList = game.icon.isEmpty()
            )
        }

        viewModel._uiState.value = viewModel._uiState.value.copy(
            supportedInstallableApps = virtualGames.map { VASpaceGameItemUiState(it, it.gameAssistants) },
            loadingState = if (virtualGames.isNotEmpty()) {
                LoadingState.Success
            } else {
                // An empty list keeps the previous loading state, so an empty emission never marks
                // loading as Success.
                viewModel._uiState.value.loadingState
            }
        )
    }
}
