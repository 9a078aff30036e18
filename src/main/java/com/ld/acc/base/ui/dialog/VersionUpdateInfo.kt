package com.ld.acc.base.ui.dialog

/**
 * 版本更新信息模型
 * 包含版本更新所需的所有数据
 */
data class VersionUpdateInfo(
    val title: String = "版本更新",
    val versionName: String,     // 新版本名称/号
    val description: String,     // 更新说明
    val isForceUpdate: Boolean = false,  // 是否强制更新
    val downloadUrl: String = "",        // 下载地址
    val onUpdateClick: (() -> Unit)? = null  // 更新按钮点击事件
)
