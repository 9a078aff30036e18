package com.ld.acc.core.data.storage

import kotlinx.serialization.Serializable

/**
 * 搜索历史项
 *
 * @property keyword 搜索关键词
 * @property timestamp 搜索时间戳
 */
@Serializable
data class SearchHistoryItem(
    val keyword: String,
    val timestamp: Long
)
