/*
 * Reports an emulator only when the supported ABI list mixes an x86 ABI with an ARM one, such as
 * "x86_64,arm64-v8a". An all-ARM or all-x86 list returns false.
 */
package com.ld.xinstall.utils

import android.os.Build

object EmulatorUtils {
    fun isEmulator(): Boolean {
        // 检测CPU架构
        val abi = Build.SUPPORTED_ABIS?.joinToString(",") ?: ""
        if (abi.isNotEmpty() && (abi.contains("x86_64") || abi.contains("x86")) &&
            (abi.contains("armeabi") || abi.contains("armeabi-v7a") || abi.contains("arm64-v8a"))) {
            return true
        }

        return false
    }
}
