/*
 * Shows VersionUpdateDialog with a sample version name, a newline-separated description, title and
 * isForceUpdate left unset, and a dismiss callback that does nothing.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable

/**
 * 预览组件
 */
@Composable
internal fun VersionUpdatePreview() {
    VersionUpdateDialog(
        updateInfo = VersionUpdateInfo(
            versionName = "1.1.13",
            description = "优化页面布局\n新增游戏图片评价分享功能\n重磅推出，超多玩法等你体验\n模块升级，更便捷的操作体验\n使用数据恢复软件（如易我数据恢复）扫描U盘\n首页风格改版，更全面的内容，焕然一新的视觉体验"
        ),
        onDismissRequest = { /* 预览用空实现 */ }
    )
}
