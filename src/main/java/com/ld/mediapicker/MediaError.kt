/*
 * Closed set of picker failures, each carrying a message; only Internal also keeps an optional
 * underlying Throwable.
 */
package com.ld.mediapicker

sealed class MediaError(open val message: String) {
    data class InvalidContext(override val message: String) : MediaError(message)
    data class UnsupportedRequest(override val message: String) : MediaError(message)
    data class Internal(
        override val message: String,
        val cause: Throwable? = null,
    ) : MediaError(message)
}
