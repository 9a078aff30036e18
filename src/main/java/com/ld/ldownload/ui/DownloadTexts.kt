package com.ld.ldownload.ui

import androidx.compose.runtime.Immutable

/**
 * 下载按钮文本配置
 */
@Immutable
data class DownloadTexts(
    val download: String = "下载",
    val update: String = "更新",
    val install: String = "安装",
    val open: String = "打开",
    val ctinue: String = "继续",
    val waiting: String = "等待",
    val retry: String = "重试",
    val googlePlay: String = "继续",
)
