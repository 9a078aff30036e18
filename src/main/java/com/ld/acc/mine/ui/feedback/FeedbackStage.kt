package com.ld.acc.mine.ui.feedback

/**
 * 反馈页面阶段
 */
enum class FeedbackStage {
    /**
     * Only two stages: the form, then success after submitting.
     */
    FORM,      // 表单填写阶段
    SUCCESS    // 提交成功阶段
}
