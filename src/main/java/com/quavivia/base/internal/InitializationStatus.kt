/*
 * Four initialization states, each paired with an integer code from -2 to 1.
 */
package com.quavivia.base.internal

enum class InitializationStatus(val code: Int) {
    NOT_INITIALIZED(-2),
    INITIALIZING(-1),
    INITIALIZED_FAILURE(0),
    INITIALIZED_SUCCESS(1)
}
