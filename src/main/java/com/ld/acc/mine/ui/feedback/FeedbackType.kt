/*
 * Pairs each feedback category with a display label and a numeric problemType code.
 */
package com.ld.acc.mine.ui.feedback

enum class FeedbackType(val displayName: String, val problemType: Int) {
    ACCELERATION("加速体验", 1),
    MISSING_GAME("缺少游戏/区服", 2),
    ACCOUNT("账号异常", 4),
    SUGGESTION("建议反馈", 5),
    OTHER("其他问题", 6)
}
