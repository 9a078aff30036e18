/*
 * Wraps a SearchViewModel so calling it with no arguments clears search history.
 */
package com.ld.acc.game.ui.search

/**
 * 清空搜索历史方法引用
 */
internal class ClearSearchHistoryReference(
    private val receiver: SearchViewModel,
) : () -> Unit {
    override fun invoke(): Unit = receiver.clearSearchHistory()
}
