package com.ld.acc.core.util

import app.compose.ComposeHelpers
import kotlin.math.max
import kotlin.math.min

/**
 * Linear interpolation.
 *
 * Returns [stop] when [amount] equals 1, and returns [start] when [amount] equals 0.
 */
fun lerp(start: Float, stop: Float, amount: Float): Float {
    return ComposeHelpers.scaledOffset(stop, start, amount, start)
}

/**
 * Inverse linear interpolation.
 *
 * Returns 0 when [value] equals [a] and returns 1 when [value] equals [b].
 */
fun lerpInv(a: Float, b: Float, value: Float): Float {
    // A degenerate range returns 0 instead of dividing by zero, so constrainedMap then yields
    // rangeMin.
    return if (a == b) {
        0f
    } else {
        (value - a) / (b - a)
    }
}

/**
 * Map value between 2 ranges as an interpolation.
 *
 * Returns [rangeMin] when [value] equals [valueMin] and returns [rangeMax] when [value] equals
 * [valueMax].
 */
fun constrainedMap(
    rangeMin: Float,
    rangeMax: Float,
    valueMin: Float,
    valueMax: Float,
    value: Float
): Float {
    val range = lerpInv(valueMin, valueMax, value)
    // The fraction is clamped to [0,1], so out-of-range values map to the nearest end.
    // constrainedMap(0, 100, 10, 20, 25) gives 1.5, which is clamped to 1, returning 100.
    return lerp(rangeMin, rangeMax, max(0f, min(1f, range)))
}
