/*
 * Pluggable cropper: createIntent builds an Intent that writes to destinationUri, and parseResult
 * converts the activity's result into a Result<Uri>.
 */
package com.ld.mediapicker

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Crops a single picked image.
 */
interface MediaCropper {
    fun createIntent(
        context: Context,
        sourceUri: Uri,
        destinationUri: Uri,
        options: CropOptions,
    ): Intent

    fun parseResult(resultCode: Int, data: Intent?): Result<Uri>
}
