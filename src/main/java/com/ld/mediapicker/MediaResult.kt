/*
 * Models the three outcomes of a pick: a list of picked items, a cancellation, or a typed error.
 */
package com.ld.mediapicker

sealed class MediaResult {
    data class Success(
        val items: List<PickedMedia>,
    ) : MediaResult() {
        val firstOrNull: PickedMedia?
            get() = items.firstOrNull()
    }

    data object Cancelled : MediaResult()

    data class Error(
        val error: MediaError,
    ) : MediaResult()
}
