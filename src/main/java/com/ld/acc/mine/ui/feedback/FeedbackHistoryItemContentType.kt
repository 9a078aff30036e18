/*
 * Turns an item-based contentType function into an index-based one by passing it the record at
 * that index.
 */
package com.ld.acc.mine.ui.feedback

import com.ld.acc.core.data.module.FeedbackRecord

/** 反馈记录列表 - 按下标计算 contentType */
class FeedbackHistoryItemContentType(
    private val contentType: Function1<Any?, Any>,
    private val items: List<FeedbackRecord>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = contentType.invoke(items[index])
}
