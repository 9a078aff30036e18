/*
 * Adapts a nullable GameDetail and the screen state into a plain composable function that draws
 * the introduction and tags of a game.
 */
package com.ld.acc.game.ui.gamedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ld.acc.core.data.module.GameDetail

class DescriptionSectionContent(
    private val gameDetail: GameDetail?,
    private val uiState: GameDetailUiState,
    private val onDescriptionStateChange: (Boolean, Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With a null gameDetail nothing is emitted; the expanded state is read from uiState and
        // changes go back out through the two-Boolean callback.
        gameDetail?.let { detail ->
            GameDescriptionSection(
                gameId = detail.id,
                introduce = detail.introduce,
                tags = detail.tags,
                expandableState = uiState.descriptionExpandableState,
                onExpandableStateChange = onDescriptionStateChange,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
