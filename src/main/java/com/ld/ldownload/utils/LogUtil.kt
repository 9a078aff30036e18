/*
 * A global switch set by updateLDownloadLogEnable gates a chainable log extension that formats
 * Throwables by message and other values with Objects.toString.
 */
package com.ld.ldownload.utils

import java.util.Objects

private var logEnabled: Boolean = true

// Builds the log text only; nothing is written out.
@PublishedApi
internal fun <T> T.log(prefix: String = ""): T {
    val tag = if (prefix.isNotEmpty()) "[$prefix] " else ""
    if (logEnabled) {
        when (this) {
            is Throwable -> "$tag${this.message}"
            else -> "$tag${Objects.toString(this)}"
        }
    }
    return this
}

internal fun updateLDownloadLogEnable(enable: Boolean) {
    logEnabled = enable
}
