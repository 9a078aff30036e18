/*
 * Contract for compressing one input Uri into a file under outputDir, reporting failure through
 * Result.
 */
package com.ld.mediapicker

import android.content.Context
import android.net.Uri

import java.io.File

interface MediaCompressor {
    suspend fun compress(
        context: Context,
        inputUri: Uri,
        outputDir: File,
        options: CompressOptions,
    ): Result<File>
}
