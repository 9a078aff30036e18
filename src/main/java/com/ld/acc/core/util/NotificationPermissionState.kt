/*
 * Wraps PermissionUtils notification checks for one Context and runs the caller's launcher for the
 * runtime request.
 */
package com.ld.acc.core.util

import android.content.Context
import android.os.Build

/**
 * 通知权限状态
 *
 * 注意：此类需要 Context。
 */
class NotificationPermissionState(
    private val context: Context,
    private val launcher: (() -> Unit)
) {
    val hasPermission: Boolean get() = PermissionUtils.hasNotificationPermission(context)

    val needsPermission: Boolean get() = PermissionUtils.needsNotificationPermission()

    fun openSettings() {
        PermissionUtils.openNotificationSettings(context)
    }

    fun requestPermission() {
        // Below API 33 the request does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher()
        }
    }
}
