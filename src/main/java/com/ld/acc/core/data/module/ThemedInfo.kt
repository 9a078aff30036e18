package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 专题信息。
 */
@Serializable
data class ThemedInfo(
    val id: Int,
    val title: String,
    val content: String,
    val backgroundUrl: String
)
