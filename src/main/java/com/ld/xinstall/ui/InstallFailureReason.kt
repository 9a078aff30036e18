package com.ld.xinstall.ui

/**
 * 安装失败的归类结果。
 */
internal enum class InstallFailureReason {
    INSUFFICIENT_STORAGE,
    UNKNOWN,
}
