package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * 下载指南中的常见问题
 */
@Serializable
@Immutable
data class FagConfig(
    val title: String = "",
    val content: String = "",
)
