/*
 * Wraps a SearchViewModel so calling it with no arguments refreshes hot searches.
 */
package com.ld.acc.game.ui.search

/**
 * 刷新热门搜索方法引用
 */
internal class RefreshHotSearchReference(
    private val receiver: SearchViewModel,
) : () -> Unit {
    override fun invoke(): Unit = receiver.refreshHotSearch()
}
