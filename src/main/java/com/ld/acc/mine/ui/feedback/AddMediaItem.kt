/*
 * Adapts an add-media callback into a grid item body that renders AddMediaButton wired to that
 * callback.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private class AddMediaItem(
    private val onAddMedia: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        AddMediaButton(onAddMedia)
    }
}
