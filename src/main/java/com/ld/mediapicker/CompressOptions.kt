package com.ld.mediapicker

/**
 * Post-selection compression options.
 *
 * @property enabled Whether to apply compression to selected media.
 * @property minimalSize Minimal size setting used for compression.
 */
data class CompressOptions(
    val enabled: Boolean = false,
    val minimalSize: Int = 100,
)
