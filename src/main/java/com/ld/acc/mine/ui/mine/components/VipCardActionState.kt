package com.ld.acc.mine.ui.mine.components

/**
 * VIP 卡片状态枚举
 * 管理 VIP 会员卡片中操作按钮的不同状态
 *
 * @param value 状态对应的数值标识
 */
enum class VipCardActionState(val value: Int) {
    /**
     * 冻结状态
     */
    FREEZE(0),
    /**
     * 退款中状态
     */
    REFUNDING(1),
    /**
     * 已退款状态
     */
    REFUNDED(2);

    companion object {
        /**
         * 根据数值获取对应的枚举值
         * @param value 状态数值
         * @return 对应的枚举值，如果未找到则返回 FREEZE
         */
        fun fromValue(value: Int): VipCardActionState {
            // Any value that matches no entry, such as 5 or -1, maps to FREEZE instead of failing.
            return entries.find { it.value == value } ?: FREEZE
        }
    }
}
