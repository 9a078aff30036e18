/*
 * Accepts a file only when its length on disk equals the response's content length.
 */
package com.ld.ldownload.core

import com.ld.ldownload.utils.contentLength
import java.io.File
import okhttp3.Response

object DefaultFileValidator : FileValidator {
    override fun validate(file: File, param: DownloadParam, resp: Response): Boolean {
        return file.length() == resp.contentLength()
    }
}
