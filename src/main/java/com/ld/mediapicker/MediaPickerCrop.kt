/*
 * Holds the default cropper that createPendingCrop uses; @Volatile makes updates visible across
 * threads.
 */
package com.ld.mediapicker

object MediaPickerCrop {
    @Volatile
    private var defaultCropper: MediaCropper? = null

    @JvmStatic
    var default: MediaCropper?
        get() = defaultCropper
        set(cropper) {
            defaultCropper = cropper
        }
}
