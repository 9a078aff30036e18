/*
 * Builds the screen's search top bar from the view model: the query is read from uiState during
 * composition, edits go to updateSearchQuery and back clicks to the navigator.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class SelectUnimportedGameScreenContent(
    private val viewModel: SelectUnimportedGameViewModel,
    private val uiState: State<SelectUnimportedGameUiState>
) {
    @Composable
    operator fun invoke() {
        SearchTopBar(
            uiState.value.searchQuery,
            viewModel::updateSearchQuery,
            { onNavigateBackClick(viewModel) },
            { doNothing() }
        )
    }

    companion object {
        private fun onNavigateBackClick(viewModel: SelectUnimportedGameViewModel) {
            viewModel.navigator.navigateBack()
        }

        /**
         * Each access returns a new empty lambda.
         */
        private val doNothing: () -> Unit
            get() {
                return { }
            }
    }
}
