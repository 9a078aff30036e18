package com.ld.acc.ui.loading

/**
 * Loading 弹窗状态数据类。
 *
 * 封装弹窗的可见性、自定义消息、自动关闭超时及交互配置。
 *
 * @property isVisible 是否显示弹窗
 * @property message 可选的提示消息
 * @property timeoutMs 自动关闭超时时间（毫秒），默认 5000
 * @property cancelOnOutside 点击外部是否可关闭，默认 false
 * @property cancelable 是否可通过后退按钮取消，默认 false
 */
data class LoadingDialogState(
    val isVisible: Boolean = false,
    val message: String? = null,
    val timeoutMs: Long = DEFAULT_TIMEOUT_MS,
    val cancelOnOutside: Boolean = false,
    val cancelable: Boolean = false,
) {
    /**
     * HIDDEN resets every field to its default, so a dismissed dialog keeps no message or flags
     * from the last show.
     */
    companion object {
        /** 默认自动关闭超时时间：5秒 */
        const val DEFAULT_TIMEOUT_MS = 5000L

        /** 不显示的默认状态 */
        val HIDDEN = LoadingDialogState(isVisible = false)
    }
}
