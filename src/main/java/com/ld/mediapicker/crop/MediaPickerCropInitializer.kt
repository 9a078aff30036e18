package com.ld.mediapicker.crop

import android.content.Context

import androidx.startup.Initializer

/**
 * Startup initializer that installs [UCropMediaCropper] as the default
 * crop engine through [MediaPickerUCrop.install].
 */
class MediaPickerCropInitializer : Initializer<Unit> {
    /**
     * Called by androidx.startup, so the default cropper gets installed without any app code.
     */
    override fun create(context: Context) {
        MediaPickerUCrop.install()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
