/*
 * Turns an IOException into DownloadOutOfSpaceException when the existing temp file's volume has
 * 8192 or fewer free bytes; anything else is returned unchanged.
 */
package com.ld.ldownload.utils

import com.ld.ldownload.exception.DownloadOutOfSpaceException
import java.io.File
import java.io.IOException

internal fun Throwable.exFiltrate(downloadTempFile: File?): Throwable {
    if (downloadTempFile != null
        && this is IOException
        && downloadTempFile.exists()
        && downloadTempFile.freeSpace <= 8192L
    ) {
        return DownloadOutOfSpaceException(downloadTempFile.length(), 8192L)
    }
    return this
}
