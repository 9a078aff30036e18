/*
 * Renders one grid cell as a media thumbnail and wires its remove action to the callback for that
 * cell's string.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private class MediaItemContent(
    private val items: List<Any?>,
    private val onRemoveMedia: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The element must be a String, or the cast throws ClassCastException.
        val mediaUri = items[index] as String
        MediaThumbnail(
            mediaUri,
            { onRemoveMedia(mediaUri) }
        )
    }
}
