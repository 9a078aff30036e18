/*
 * Turns saved strings back into a map of horizontal scroll positions keyed by module id, copies a
 * background state into an image state, and keeps the position map small by dropping entries that
 * sit at the start.
 */
package com.ld.acc.game.ui.game

internal fun restoreHorizontalScrollPositions(
    savedValues: List<String>?,
): MutableMap<Long, HorizontalScrollPosition> =
    savedValues
        .orEmpty()
        .mapNotNull { value ->
            // Saved entries have the form "moduleId:index:offset"
            val parts = value.split(':')
            // Bad entries are skipped, not fatal: "7:2:40" gives 7 to (2, 40), while "7:x:40" or
            // "7:2" is dropped. A LinkedHashMap keeps the saved order, and a repeated module id
            // keeps its last value.
            if (parts.size != 3) null
            else {
                val moduleId = parts[0].toLongOrNull() ?: return@mapNotNull null
                val index = parts[1].toIntOrNull() ?: return@mapNotNull null
                val offset = parts[2].toIntOrNull() ?: return@mapNotNull null
                moduleId to HorizontalScrollPosition(index, offset)
            }
        }.toMap(LinkedHashMap())

internal fun BackgroundState.toImageState(): BackgroundImageState = BackgroundImageState(
    currentUrl = currentUrl,
    nextUrl = nextUrl,
    bannerHeight = bannerHeight,
)

internal fun MutableMap<Long, HorizontalScrollPosition>.updateRuntimeRecommHorizontalScrollPosition(
    moduleId: Long,
    position: HorizontalScrollPosition,
) {
    // A position at the start needs no entry
    if (position == HorizontalScrollPosition()) {
        // Removing the entry means a later lookup finds nothing for this module.
        remove(moduleId)
    } else {
        this[moduleId] = position
    }
}
