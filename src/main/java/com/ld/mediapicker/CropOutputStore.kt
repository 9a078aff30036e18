/*
 * Allocates a uniquely named, empty JPEG file under a crop cache subfolder and maps it to a
 * FileProvider content URI. It returns the file, the URI and the absolute path together.
 */
package com.ld.mediapicker

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

internal object CropOutputStore {
    private const val CROP_DIR_NAME: String = "media_picker_crop"
    private const val FILE_PROVIDER_SUFFIX: String = ".mediapicker.fileprovider"

    data class Output(
        val file: File,
        val uri: Uri,
        val localCachePath: String,
    )

    /**
     * Uses the same suffix as CameraCaptureStore, so both directories must be served by one
     * provider with this authority.
     */
    fun authority(context: Context): String = "${context.packageName}$FILE_PROVIDER_SUFFIX"

    fun createOutput(context: Context): Output {
        val outputDir = File(context.cacheDir, CROP_DIR_NAME).apply { mkdirs() }
        // The random UUID keeps each output distinct; createNewFile returns false rather than
        // throwing if the name already exists.
        val file = File(outputDir, "crop-${UUID.randomUUID()}.jpg").apply { createNewFile() }
        val uri = FileProvider.getUriForFile(context, authority(context), file)
        return Output(
            file = file,
            uri = uri,
            localCachePath = file.absolutePath,
        )
    }
}
