package com.quavivia.base.adapter.parameters

import com.quavivia.base.AccParam

/**
 * 初始化平台 adapter 的参数：该平台的配置（AccPlatform.accParam）
 */
data class QuaviViaAdapterInitializeParameters(
    val accParam: AccParam,
)
