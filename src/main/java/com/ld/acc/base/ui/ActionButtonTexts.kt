package com.ld.acc.base.ui

/**
 * 游戏行动按钮文本配置
 */
data class ActionButtonTexts(
    val notInstalledText: String,
    val installedText: String
)
