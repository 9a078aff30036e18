/*
 * Shows VersionUpdateDialog with sample data flagged isForceUpdate = true and a dismiss callback
 * that does nothing.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable

@Composable
internal fun ImportantVersionUpdatePreview() {
    VersionUpdateDialog(
        updateInfo = VersionUpdateInfo(
            title = "重要更新",
            versionName = "2.2.0",
            description = "此版本包含重要的安全更新，必须立即更新才能继续使用应用。",
            isForceUpdate = true
        ),
        onDismissRequest = { /* 预览用空实现 */ }
    )
}
