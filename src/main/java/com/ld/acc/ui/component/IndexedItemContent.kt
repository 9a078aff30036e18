/*
 * Adapts a list of items into the content lambda of a lazy list. Given an index, it looks up that
 * item and draws it as a SnapBannerItem, using the stored width, shape, content and click handler.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

private class IndexedItemContent(
    private val items: List<Any?>,
    private val itemWidth: Dp,
    private val shape: Shape,
    private val content: @Composable (Any?) -> Unit,
    private val onItemClick: (Any?) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or List.get throws; the scope argument is not used.
        val item = items[index]
        SnapBannerItem(
            item = item,
            width = itemWidth,
            shape = shape,
            content = content,
            onClick = onItemClick,
            modifier = Modifier.fillMaxHeight(),
        )
    }
}
