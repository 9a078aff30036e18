package com.ld.acc.mine.ui.mine

import com.ld.acc.core.data.module.RefundStatus
import com.ld.acc.mine.ui.mine.components.VipCardActionState

/**
 * 退款概览状态到 VIP 卡片展示的映射。
 */
internal object VipRefundStateMapper {

    /**
     * 是否展示 VIP 卡片。
     *
     * - 无退款：不展示；
     * - 待退款 / 退款中 / 退款失败：展示；
     * - 退款成功：仅在本地已申请、未手动隐藏、且退款成功记录时间在一天内时展示。
     */
    fun shouldShowVipCard(
        refundStatus: RefundStatus,
        refundAppliedLocally: Boolean,
        manuallyHidden: Boolean,
        refundedAtMillis: Long,
        nowMillis: Long,
        oneDayMillis: Long
    ): Boolean = when (refundStatus) {
        RefundStatus.NONE -> false
        RefundStatus.PENDING, RefundStatus.PROCESSING, RefundStatus.FAILED -> true
        RefundStatus.SUCCESS -> refundAppliedLocally &&
            !manuallyHidden &&
            refundedAtMillis > 0L &&
            nowMillis - refundedAtMillis < oneDayMillis
    }

    /**
     * 卡片按钮状态：退款中对应“退款中”，退款成功对应“已退款”，其余为“冻结”。
     */
    fun mapToActionState(refundStatus: RefundStatus): VipCardActionState = when (refundStatus) {
        RefundStatus.PROCESSING -> VipCardActionState.REFUNDING
        RefundStatus.SUCCESS -> VipCardActionState.REFUNDED
        else -> VipCardActionState.FREEZE
    }
}
