/*
 * Prepares a crop step: when the request enables cropping and a cropper is available, it reserves
 * an output location, asks the cropper for an Intent that writes there, and returns both so the
 * caller can later read the result from that output.
 */
package com.ld.mediapicker

import android.content.Context
import android.content.Intent
import android.net.Uri

import java.io.IOException

internal object MediaCropFlow {
    /** Returns null when cropping is disabled for [request] or no cropper is available. */
    @Throws(IOException::class)
    fun createPendingCrop(
        context: Context,
        sourceUri: Uri,
        request: MediaRequest,
        cropper: MediaCropper? = MediaPickerCrop.default,
    ): PendingCrop? {
        if (!request.cropOptions.enabled) return null
        val activeCropper = cropper ?: return null
        // The output is created only after both early returns, so a skipped crop allocates
        // nothing; this call can throw IOException.
        val output = CropOutputStore.createOutput(context)
        return PendingCrop(
            intent = activeCropper.createIntent(
                context = context,
                sourceUri = sourceUri,
                destinationUri = output.uri,
                options = request.cropOptions,
            ),
            output = output,
        )
    }

    data class PendingCrop(
        val intent: Intent,
        val output: CropOutputStore.Output,
    )
}
