package com.ld.acc.mine.ui.debug

/**
 * 渠道测试数据项
 */
data class ChannelTestItem(
    val id: String,
    val name: String,
)
