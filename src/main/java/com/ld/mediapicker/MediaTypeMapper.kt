/*
 * Maps the visual media types onto the AndroidX photo picker's VisualMediaType values.
 */
package com.ld.mediapicker

import androidx.activity.result.contract.ActivityResultContracts

object MediaTypeMapper {
    /**
     * File has no visual equivalent, so passing one throws IllegalStateException through error();
     * callers must route File requests elsewhere first.
     */
    fun toVisualMediaType(mediaType: MediaType): ActivityResultContracts.PickVisualMedia.VisualMediaType =
        when (mediaType) {
            MediaType.Image -> ActivityResultContracts.PickVisualMedia.ImageOnly
            MediaType.Video -> ActivityResultContracts.PickVisualMedia.VideoOnly
            MediaType.ImageAndVideo -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
            is MediaType.File -> error("File requests are not visual media picker requests.")
        }
}
