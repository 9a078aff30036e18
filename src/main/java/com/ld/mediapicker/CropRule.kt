package com.ld.mediapicker

/**
 * Rule used to derive crop targets from a source image.
 */
sealed interface CropRule {
    data object FreeRect : CropRule
    data object Circle : CropRule
    /**
     * Width to height ratio, e.g. aspectX 16 and aspectY 9 give a 16:9 rectangle.
     */
    data class FixedAspectRect(
        val aspectX: Int,
        val aspectY: Int,
    ) : CropRule
}
