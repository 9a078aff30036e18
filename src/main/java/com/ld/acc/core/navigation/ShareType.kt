package com.ld.acc.core.navigation

/**
 * 分享内容类型
 */
enum class ShareType {
    TEXT,
}
