/*
 * Requests Android's notification permission from Compose. rememberNotificationPermissionState
 * wraps an activity-result launcher in a state object. NotificationPermissionEffect asks that
 * state to request permission when enabled is true, the state reports permission is needed, and
 * permission is not yet held. The outcome reaches onPermissionResult from the system dialog, or
 * directly as true on releases below API 33.
 */
package com.ld.acc.core.util

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.ld.acc.core.compose.RememberedEffect

/**
 * Compose 环境下的通知权限请求封装。
 *
 * enabled 为 true 且仍需要通知权限时自动发起申请。
 */
@Composable
fun NotificationPermissionEffect(
    enabled: Boolean,
    onPermissionResult: (Boolean) -> Unit
) {
    val permissionState = rememberNotificationPermissionState(onPermissionResult)
    val launchPermissionRequest: () -> Unit = remember(enabled, permissionState) {
        {
            // The checks run at call time, so a state that already holds the permission skips the
            // dialog.
            if (enabled && permissionState.needsPermission && !permissionState.hasPermission) {
                permissionState.requestPermission()
            }
        }
    }

    RememberedEffect(key = enabled, effect = launchPermissionRequest)
}

/**
 * Android 13+ 上申请 POST_NOTIFICATIONS 权限，低版本直接回调已授权。
 */
@Composable
fun rememberNotificationPermissionState(
    onPermissionResult: (Boolean) -> Unit = {}
): NotificationPermissionState {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onPermissionResult(granted)
    }
    return remember {
        NotificationPermissionState(context) {
            // POST_NOTIFICATIONS exists only from API 33, so older releases report granted without
            // asking.
            if (Build.VERSION.SDK_INT >= 33) {
                launcher.launch("android.permission.POST_NOTIFICATIONS")
            } else {
                onPermissionResult(true)
            }
        }
    }
}
