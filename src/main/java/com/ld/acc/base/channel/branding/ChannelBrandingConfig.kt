package com.ld.acc.base.channel.branding

/**
 * 渠道品牌配置（组合）
 *
 * @property googleAccount 谷歌账号配置
 * @property googleServices 谷歌服务框架配置
 * @property behavior 渠道行为配置
 */
data class ChannelBrandingConfig(
    val googleAccount: GoogleAccountBranding,
    val googleServices: GoogleServicesBranding,
    val behavior: ChannelBehavior,
)
