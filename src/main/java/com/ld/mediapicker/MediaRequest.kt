/*
 * Describes one pick: media kind, selection mode, camera-only flag, crop, compression and cache
 * copying, defaulting to a single image.
 */
package com.ld.mediapicker

data class MediaRequest(
    val mediaType: MediaType = MediaType.Image,
    val selectionMode: SelectionMode = SelectionMode.Single,
    val onlyCamera: Boolean = false,
    val cropOptions: CropOptions = CropOptions(),
    val compressOptions: CompressOptions = CompressOptions(),
    val copyToCache: Boolean = false,
)
