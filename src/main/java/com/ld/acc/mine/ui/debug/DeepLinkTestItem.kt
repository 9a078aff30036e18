package com.ld.acc.mine.ui.debug

/**
 * DeepLink 测试数据项
 */
data class DeepLinkTestItem(
    val name: String,
    val pattern: String,
    val example: String,
)
