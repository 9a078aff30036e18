/*
 * Unwraps a MediaResult: any result other than Success gives an empty list or null.
 */
@file:JvmName("MediaRequestsKt")

package com.ld.mediapicker

import android.net.Uri

val MediaResult.successItemsOrEmpty: List<PickedMedia>
    get() = (this as? MediaResult.Success)?.items ?: emptyList()

val MediaResult.firstUriOrNull: Uri?
    get() = (this as? MediaResult.Success)?.firstOrNull?.uri
