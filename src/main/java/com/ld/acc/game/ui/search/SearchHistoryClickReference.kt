/*
 * Wraps a SearchViewModel as a one-argument function that passes each clicked history item to
 * onSearchHistoryClick.
 */
package com.ld.acc.game.ui.search

import com.ld.acc.core.data.storage.SearchHistoryItem

/**
 * 搜索历史项点击方法引用
 */
internal class SearchHistoryClickReference(
    private val receiver: SearchViewModel,
) : (SearchHistoryItem) -> Unit {
    override fun invoke(item: SearchHistoryItem): Unit = receiver.onSearchHistoryClick(item)
}
