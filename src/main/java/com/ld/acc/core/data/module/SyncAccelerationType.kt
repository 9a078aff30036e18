/*
 * Numeric codes for sync acceleration kinds; GOOGLE_PLAY maps to 10.
 */
package com.ld.acc.core.data.module

enum class SyncAccelerationType(val value: Int) {
    GOOGLE_PLAY(10)
}
