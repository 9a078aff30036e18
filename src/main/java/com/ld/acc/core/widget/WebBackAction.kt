/*
 * Enumerates three actions: go back, close, or invoke a callback.
 */
package com.ld.acc.core.widget

enum class WebBackAction {
    GO_BACK,
    CLOSE,
    CALLBACK
}
