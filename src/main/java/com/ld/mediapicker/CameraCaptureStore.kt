/*
 * Creates an empty, uniquely named JPEG file in a cache subfolder and maps it to a FileProvider
 * content URI under a package-based authority. It returns the file, the URI and the absolute path
 * together.
 */
package com.ld.mediapicker

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

internal object CameraCaptureStore {
    private const val CAMERA_DIR_NAME: String = "media_picker_camera"
    private const val FILE_PROVIDER_SUFFIX: String = ".mediapicker.fileprovider"

    data class Output(
        val file: File,
        val uri: Uri,
        val localCachePath: String,
    )

    /**
     * getUriForFile fails unless a provider with this authority is configured to serve the file's
     * directory.
     */
    fun authority(context: Context): String = "${context.packageName}$FILE_PROVIDER_SUFFIX"

    fun createOutput(context: Context): Output {
        val outputDir = File(context.cacheDir, CAMERA_DIR_NAME).apply { mkdirs() }
        // createNewFile does not throw if the file exists; the random UUID makes a name clash
        // unlikely.
        val file = File(outputDir, "camera-${UUID.randomUUID()}.jpg").apply { createNewFile() }
        val uri = FileProvider.getUriForFile(context, authority(context), file)
        return Output(
            file = file,
            uri = uri,
            localCachePath = file.absolutePath,
        )
    }
}
