/*
 * Lays out search history keywords as wrapping chips, one per item in list order, and passes the
 * tapped item back to the caller's handler.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.storage.SearchHistoryItem

internal class SearchHistoryFlow(
    private val searchHistory: List<SearchHistoryItem>,
    private val onHistoryClick: (SearchHistoryItem) -> Unit
) {
    /**
     * 搜索历史关键词以流式布局排列
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The first padding adds 10dp above the row; the second insets 16dp on each side after
        // fillMaxWidth, so chips wrap within the full width minus 32dp. The 10dp spacing applies
        // both between chips and between wrapped rows.
        FlowRow(
            modifier = Modifier
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            searchHistory.forEach { item ->
                HistoryChip(text = item.keyword, onClick = { onHistoryClick(item) })
            }
        }
    }
}
