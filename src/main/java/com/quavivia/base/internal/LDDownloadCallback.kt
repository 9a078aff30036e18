/*
 * Reports download progress in bytes, success with a file path, or an error.
 */
package com.quavivia.base.internal

interface LDDownloadCallback {
    fun onSuccess(fromLocal: Boolean, filePath: String)
    fun onProgress(soFarBytes: Long, totalBytes: Long)
    fun onError(e: Throwable?)
}
