/*
 * An Exception, not an IOException, carrying the request; its localized message is the optional
 * message, the request URL and the occurred suffix.
 */
package com.ld.acc.core.net.exception

import okhttp3.Request

open class NoNetException(
    val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {
    var occurred = ""

    override fun getLocalizedMessage(): String? =
        "${message?.let { "$it " } ?: ""}${request.url}$occurred"
}
