/*
 * Gives every item a null content type, ignoring its value.
 */
package com.ld.acc.mine.ui.feedback

/** 反馈记录列表 - 无 contentType */
object FeedbackHistoryNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
