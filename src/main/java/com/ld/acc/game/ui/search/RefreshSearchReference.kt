/*
 * Wraps a SearchViewModel so calling it with no arguments refreshes the search.
 */
package com.ld.acc.game.ui.search

/**
 * 刷新搜索方法引用
 */
internal class RefreshSearchReference(
    private val receiver: SearchViewModel,
) : () -> Unit {
    override fun invoke(): Unit = receiver.refreshSearch()
}
