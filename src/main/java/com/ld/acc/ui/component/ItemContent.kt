/*
 * Draws the row at an index through the caller's content lambda, then an optional divider.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 项目内容
 */
internal class ItemContent<T>(
    private val items: List<T>,
    private val itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    private val dividerContent: (@Composable () -> Unit)?,
    private val inlinedItems: List<T>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        itemContent(index, item)

        // The divider check uses inlinedItems, not items: with 3 inlined items, indices 0 and 1
        // get a divider and index 2 does not.
        if (dividerContent != null && index < inlinedItems.size - 1) {
            dividerContent()
        }
    }
}
