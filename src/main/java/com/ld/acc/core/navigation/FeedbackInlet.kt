/*
 * Entry points for feedback, each with a numeric code and a display label.
 */
package com.ld.acc.core.navigation

enum class FeedbackInlet(
    val code: Int,
    val displayName: String,
) {
    TAB_PAGE(1, "帮助与反馈"),
    ACCELERATION_RESULT(2, "加速差评"),
    SEARCH_PAGE(3, "搜索结果页"),
    ACCELERATION_FAILED(4, "加速失败");

    companion object {
        /**
         * An unknown code falls back to TAB_PAGE, so fromCode(9) returns TAB_PAGE rather than
         * failing.
         */
        fun fromCode(code: Int): FeedbackInlet =
            entries.firstOrNull { it.code == code } ?: TAB_PAGE
    }
}
