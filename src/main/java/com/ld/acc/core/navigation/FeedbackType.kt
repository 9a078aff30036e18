/*
 * Feedback categories, each pairing a display label with its problemType number, 1 to 6.
 */
package com.ld.acc.core.navigation

enum class FeedbackType(
    val displayName: String,
    val problemType: Int,
) {
    ACCELERATION("加速体验", 1),
    MISSING_GAME("缺少游戏/区服", 2),
    RECHARGE("充值和会员", 3),
    ACCOUNT("账号异常", 4),
    SUGGESTION("建议反馈", 5),
    OTHER("其他问题", 6),
}
