/*
 * Renders the feedback row at a given index and reports a tap on it with its record.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ld.acc.core.data.module.FeedbackRecord

/** 反馈记录列表 - 列表项内容 */
class FeedbackHistoryItemContent(
    private val items: List<FeedbackRecord>,
    private val onFeedbackClick: (FeedbackRecord) -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, otherwise the list lookup throws.
        val feedback = items[index]
        FeedbackHistoryItem(
            feedback = feedback,
            onClick = { onFeedbackClick(feedback) }
        )
    }
}
