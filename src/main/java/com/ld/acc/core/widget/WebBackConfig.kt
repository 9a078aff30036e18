/*
 * Pairs a back mode, CLOSE by default, with a callback name string.
 */
package com.ld.acc.core.widget

data class WebBackConfig(
    val mode: WebBackMode = WebBackMode.CLOSE,
    val callbackName: String = DEFAULT_CALLBACK_NAME
) {
    companion object {
        const val DEFAULT_CALLBACK_NAME = "onNativeBack"
    }
}
