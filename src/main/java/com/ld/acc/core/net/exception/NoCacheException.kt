/*
 * An IOException for a request that has no usable cache entry, whose localized message leads with
 * that request's ForceCache key.
 */
package com.ld.acc.core.net.exception

import com.ld.acc.core.net.cache.ForceCache
import java.io.IOException
import okhttp3.Request

class NoCacheException(val request: Request, message: String? = null, cause: Throwable? = null) : IOException(message, cause) {
    var occurred = ""

    override fun getLocalizedMessage(): String =
        "cacheKey = ${ForceCache.key(request)} ${super.getLocalizedMessage()}"
}
