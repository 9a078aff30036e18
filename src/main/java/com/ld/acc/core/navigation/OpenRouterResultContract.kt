package com.ld.acc.core.navigation

/**
 * 针对特定 openRouter URL 的结果定制契约：
 * - 负责匹配 URL / 指定结果 key
 * - 可根据原始结果构造最终数据
 */
interface OpenRouterResultContract {
    /** 是否命中当前契约 */
    fun matches(url: String): Boolean

    /** 结果字段名 */
    val resultKey: String

    /** 可选：超时时间；默认无限 */
    val timeoutMs: Long
        get() = Long.MAX_VALUE

    /** 可选：优先级；默认 0 */
    val priority: Int
        get() = 0

    /**
     *  根据 URL 与原始结果构造数据 Map
     */
    fun buildData(url: String, rawResult: Any?): Map<String, Any>

}
