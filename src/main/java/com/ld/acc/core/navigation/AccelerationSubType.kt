/*
 * Pairs each problem subcategory with a display label and a numeric questionType code, numbered 1
 * through 6 in declaration order.
 */
package com.ld.acc.core.navigation

// 问题二级分类枚举
enum class AccelerationSubType(
    val displayName: String,
    val questionType: Int
) {
    GAME_LAG("\u6e38\u620f\u5185\u5361\u987f", 1),
    ACCELERATION("\u52a0\u901f\u4e0d\u7a33\u5b9a", 2),
    CANNOT_ENTER_GAME("\u65e0\u6cd5\u8fdb\u5165\u6e38\u620f", 3),
    CANNOT_DOWNLOAD("\u6e38\u620f\u65e0\u6cd5\u4e0b\u8f7d\u66f4\u65b0", 4),
    HIGH_LATENCY("\u6e38\u620f\u5ef6\u8fdf\u9ad8", 5),
    OTHER("\u5176\u4ed6\u95ee\u9898", 6)
}
