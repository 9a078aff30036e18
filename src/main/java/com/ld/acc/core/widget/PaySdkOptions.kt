package com.ld.acc.core.widget

/**
 * PaySDK 初始化参数数据类
 *
 * @property gameId 平台游戏ID
 * @property channel 渠道号
 * @property sunChannel 子渠道号
 * @property appSecret 密钥
 */
internal data class PaySdkOptions(
    val gameId: String? = null,
    val channel: String? = null,
    val sunChannel: String? = null,
    val appSecret: String? = null
)
