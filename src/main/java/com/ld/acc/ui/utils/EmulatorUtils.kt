/*
 * Flags the device as an emulator when its ABI list names both an x86 ABI and an ARM ABI, and
 * caches that answer in the object.
 */
package com.ld.acc.ui.utils

import android.os.Build

object EmulatorUtils {
    /**
     * null means not yet computed.
     */
    private var _isEmulator: Boolean? = null

    private fun getCpuInfo(): String {
        // Produces a string such as "x86_64,arm64-v8a," for the substring checks.
        return Build.SUPPORTED_ABIS?.joinToString(separator = "") { "$it," }.orEmpty()
    }

    fun isEmulator(): Boolean {
        _isEmulator?.let {
            return it
        }
        val cpuInfo = getCpuInfo()
        if (cpuInfo.isNotEmpty()) {
            if (cpuInfo.contains("x86_64") || cpuInfo.contains("x86")) {
                if (cpuInfo.contains("armeabi") || cpuInfo.contains("armeabi-v7a") || cpuInfo.contains(
                        "arm64-v8a"
                    )
                ) {
                    _isEmulator = true
                    return true
                }
            }
        }
        _isEmulator = false
        return false
    }
}
