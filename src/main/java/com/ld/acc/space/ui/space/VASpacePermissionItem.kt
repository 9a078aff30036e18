/*
 * Wraps the permission request UI as a lazy list item and passes the accompanist
 * MultiplePermissionsState through unchanged. The file-wide opt-in is required because that API is
 * marked experimental.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.ld.acc.space.ui.space

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.MultiplePermissionsState

/**
 * 权限请求项 item
 */
internal class VASpacePermissionItem(
    private val multiplePermissionsState: MultiplePermissionsState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        VASpacePermissionRequest(multiplePermissionsState)
    }
}
