package com.ld.acc.base.channel.branding

import androidx.annotation.DrawableRes

/**
 * 谷歌服务品牌配置
 *
 * @property names 服务名称映射表（服务ID -> 名称）
 * @property icons 服务图标映射表（服务ID -> 资源ID）
 */
data class GoogleServicesBranding(
    val names: Map<Long, String>,
    @DrawableRes val icons: Map<Long, Int>,
)
