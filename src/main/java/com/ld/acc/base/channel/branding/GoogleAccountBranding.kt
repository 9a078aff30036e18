package com.ld.acc.base.channel.branding

/**
 * 谷歌账号品牌配置
 *
 * @property title 账号标题
 * @property dialogTitle 对话框完整标题（如"游戏账号管理"）
 * @property entranceTitle 入口标题（如"游戏账号"）
 */
data class GoogleAccountBranding(
    val title: String,
    val dialogTitle: String,
    val entranceTitle: String,
)
