package com.ld.mediapicker.crop

import com.ld.mediapicker.MediaPickerCrop

/**
 * Wires the UCrop-backed [com.ld.mediapicker.MediaCropper] into
 * [MediaPickerCrop].
 */
object MediaPickerUCrop {
    /** Installs [UCropMediaCropper] as the default crop engine. */
    @JvmStatic
    fun install() {
        // UCropMediaCropper is an object, so one shared instance is installed.
        MediaPickerCrop.default = UCropMediaCropper
    }
}
