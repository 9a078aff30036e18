/*
 * Describes one picked item: a required Uri plus optional metadata fields that default to null.
 */
package com.ld.mediapicker

import android.net.Uri

data class PickedMedia(
    val uri: Uri,
    val mimeType: String? = null,
    val fileName: String? = null,
    val fileSize: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val durationMs: Long? = null,
    val localCachePath: String? = null,
)
