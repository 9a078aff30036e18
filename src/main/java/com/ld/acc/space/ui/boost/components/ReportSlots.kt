package com.ld.acc.space.ui.boost.components

/**
 * 报告页内容在背景图中的位置：起止点均为占背景宽高的比例（0..1）
 */
internal data class ReportRatioSlot(
    val startRatioX: Float,
    val startRatioY: Float,
    val endRatioX: Float,
    val endRatioY: Float,
)

/**
 * 报告数据卡片（ic_boost_area_large）中的指标区
 */
internal object ReportDataCardSlot {
    val DataTarget = ReportRatioSlot(0.06f, 0.2f, 0.94f, 0.6f)
}

/**
 * 反馈底部弹窗（ic_boost_bg_bottom）中的问题列表与提交按钮
 */
internal object ReportBottomSlot {
    val FeedbackListSlot = ReportRatioSlot(0.06f, 0.24f, 0.94f, 0.76f)
    val SubmitButtonSlot = ReportRatioSlot(0.3f, 0.8f, 0.7f, 0.94f)
}
