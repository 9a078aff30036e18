/*
 * Ties each mode to codes 0 to 2; fromValue yields null for unknown codes like 3.
 */
package com.ld.acc.core.widget

enum class WebBackMode(val value: Int) {
    CLOSE(0),
    BACK_OR_CLOSE(1),
    CALLBACK(2);

    companion object {
        fun fromValue(value: Int): WebBackMode? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
