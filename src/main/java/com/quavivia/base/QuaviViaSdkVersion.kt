/*
 * Fixed version name and code that QuaviVia returns, and falls back to for the acc module.
 */
package com.quavivia.base

internal object QuaviViaSdkVersion {
    const val BUILD = "2.0.11"
    const val VERSION_CODE = "12011"
}
