package com.ld.acc.base.ui.dialog

/**
 * 动画阶段状态枚举，清晰定义每个动画阶段
 */
internal enum class AnimationStage {
    IDLE,           // 初始状态
    STATUS_LABEL,   // 状态标签显示
    TRIAL_CONTENT,  // 试用内容显示
    FINAL_ELEMENTS, // 最终元素显示
    COMPLETE,        // 入场动画完成
    /**
     * Declared after COMPLETE, so its ordinal is the highest.
     */
    CLOSE_STATUS_LABEL,        // 关闭
}
