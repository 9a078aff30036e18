package com.ld.acc.ui.loading

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 全局 Loading 弹窗工具类。
 *
 * 通过 Hilt 注入获得 [LoadingDialogManager]，在构造时设置静态 instance，
 * 之后可在任意位置调用静态方法控制弹窗显示/隐藏。
 *
 * 注意：若本类尚未被 Hilt 创建，instance 为空，调用静态方法将静默无操作。
 *
 * 使用示例（在任意 Repository、ViewModel、工具类中调用）：
 * ```
 * LoadingUtils.show()               // 显示 Loading
 * LoadingUtils.dismiss()            // 隐藏 Loading
 * LoadingUtils.isShowing()          // 判断是否正在显示
 * ```
 */
@Singleton
class LoadingUtils @Inject constructor(
    private val manager: LoadingDialogManager,
) {
    init {
        // Each new instance replaces the stored one, so static calls always reach the most
        // recently constructed manager.
        setInstance(this)
    }

    companion object {

        private var instance: LoadingUtils? = null

        internal fun setInstance(loadingUtils: LoadingUtils) {
            instance = loadingUtils
        }

        /**
         * 显示全局 Loading 弹窗。若尚未初始化则静默忽略。
         * @param message 可选的提示消息
         * @param timeoutMs 自动关闭超时时间（毫秒），默认 5000
         * @param cancelOnOutside 点击外部是否可关闭，默认 false
         * @param cancelable 是否可通过后退按钮取消，默认 false
         */
        fun show(
            message: String? = null,
            timeoutMs: Long = LoadingDialogState.DEFAULT_TIMEOUT_MS,
            cancelOnOutside: Boolean = false,
            cancelable: Boolean = false,
        ) {
            // Before any instance exists, show and dismiss do nothing and isShowing reports false,
            // so calls made that early are lost.
            instance?.manager?.show(message, timeoutMs, cancelOnOutside, cancelable)
        }

        /**
         * 隐藏全局 Loading 弹窗。若尚未初始化则静默忽略。
         */
        fun dismiss() {
            instance?.manager?.dismiss()
        }

        /**
         * 判断当前是否正在显示 Loading 弹窗
         */
        fun isShowing(): Boolean =
            instance?.manager?.isShowing ?: false
    }
}
