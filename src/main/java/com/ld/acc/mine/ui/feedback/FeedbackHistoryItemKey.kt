/*
 * Turns an item-based key function into an index-based one by passing it items[index].
 */
package com.ld.acc.mine.ui.feedback

import com.ld.acc.core.data.module.FeedbackRecord

/** 反馈记录列表 - 按下标计算 key */
class FeedbackHistoryItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<FeedbackRecord>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
