/*
 * Outcome of a load-more request: success, error, or no more data.
 */
package com.ld.acc.ui.component

/**
 * 加载更多的结果
 */
sealed class LoadMoreResult {
    data object Success : LoadMoreResult()
    data object Error : LoadMoreResult()
    data object NoMoreData : LoadMoreResult()
}
