/*
 * Single-method suspending callback that receives a download's ID, file name and Progress.
 */
package com.ld.ldownload.core

import com.ld.ldownload.Progress

internal fun interface ProgressListener {
    suspend fun onProgressUpdate(downloadId: String, fileName: String, progress: Progress)
}
