/*
 * An IOException carrying the failed request; its localized message joins the optional message,
 * the request URL and the occurred suffix.
 */
package com.ld.acc.core.net.exception

import java.io.IOException
import okhttp3.Request

open class HttpFailureException(
    val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause) {
    var occurred = ""

    override fun getLocalizedMessage(): String? =
        "${message?.let { "$it " } ?: ""}${request.url}$occurred"
}
