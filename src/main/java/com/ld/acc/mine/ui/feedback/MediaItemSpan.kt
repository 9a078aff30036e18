/*
 * Turns a per-item span function into the index-based form a lazy grid expects by looking up
 * items[index] and forwarding the span scope unchanged.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class MediaItemSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
