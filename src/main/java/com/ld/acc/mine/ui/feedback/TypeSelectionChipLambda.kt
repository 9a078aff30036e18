/*
 * Emits one chip per FeedbackType entry, in declaration order, inside a FlowRow. A chip shows as
 * selected when its type equals selectedType, and it reports its own type when tapped.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

private class TypeSelectionChipLambda(
    private val selectedType: FeedbackType,
    private val onTypeSelected: (FeedbackType) -> Unit
) {
    @Composable
    fun FlowRowScope.Content() {
        FeedbackType.entries.forEach { type ->
            TypeChip(
                type.displayName,
                selectedType == type,
                { onTypeSelected(type) }
            )
        }
    }
}
