/*
 * Returns the legacy external-storage permissions that can still be requested and are not yet
 * granted. It takes the device SDK level, the app's target SDK and a grant-check callback, and
 * lists READ before WRITE. The list is empty when nothing is needed.
 */
package com.ld.xinstall.ui

import android.Manifest
import android.os.Build

/**
 * 集中维护“旧 storage 权限是否还需要向系统请求”的平台策略。
 */
internal object StoragePermissionPolicy {

    const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * 返回在当前系统版本和 target SDK 下仍可请求、但尚未授予的旧版 storage 权限。
     */
    fun missingRequestablePermissions(
        sdkInt: Int,
        targetSdkVersion: Int,
        isGranted: (String) -> Boolean,
    ): List<String> = buildList {
        // READ applies only on API 23 through 32. For example, sdkInt 33 skips it, and isGranted
        // is not called.
        if (
            sdkInt in Build.VERSION_CODES.M until Build.VERSION_CODES.TIRAMISU &&
            !isGranted(READ_EXTERNAL_STORAGE)
        ) {
            add(READ_EXTERNAL_STORAGE)
        }

        // WRITE applies on API 23–29 whatever the target. On 30–32 it applies only when the target
        // SDK is also 32 or lower, so sdkInt 31 with target 33 adds nothing.
        if (
            sdkInt >= Build.VERSION_CODES.M &&
            (
                sdkInt <= Build.VERSION_CODES.Q ||
                    (sdkInt <= Build.VERSION_CODES.S_V2 && targetSdkVersion <= Build.VERSION_CODES.S_V2)
                ) &&
            !isGranted(WRITE_EXTERNAL_STORAGE)
        ) {
            add(WRITE_EXTERNAL_STORAGE)
        }
    }
}
