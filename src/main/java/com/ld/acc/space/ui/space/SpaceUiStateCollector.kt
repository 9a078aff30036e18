/*
 * On each emitted wrapper list, replaces the games and loading state in the view model's UI state
 * and keeps its other fields. Every game shows all its assistants, and an empty list selects
 * NO_GAMES_EMPTY instead of Success.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.GameWrapper
import com.ld.acc.core.data.module.toGameList
import com.ld.acc.ui.component.LoadingState
import kotlinx.coroutines.flow.FlowCollector

internal class SpaceUiStateCollector(
    private val viewModule: SpaceViewModule
) : FlowCollector<List<GameWrapper>> {
    override suspend fun emit(value: List<GameWrapper>) {
        viewModule._uiState.value = viewModule._uiState.value.copy(
            games = value.toGameList()
                .map { SpaceGameItemUiState(it, it.gameAssistants) },
            loadingState = if (value.isEmpty()) SpaceViewModule.NO_GAMES_EMPTY else LoadingState.Success,
        )
    }
}
