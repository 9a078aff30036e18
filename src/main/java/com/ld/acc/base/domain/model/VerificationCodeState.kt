/*
 * Holds send-code button state; the label and disabled flag derive from isSending, countDown and
 * canSend.
 */
package com.ld.acc.base.domain.model

/**
 * 验证码按钮状态
 */
data class VerificationCodeState(
    val isSending: Boolean = false,
    val countDown: Int = 0,
    val canSend: Boolean = true,
    val error: String? = null
) {
    /**
     * 获取按钮显示文本
     */
    fun getButtonText(defaultText: String = "获取验证码"): String {
        // Sending is checked first, so countDown 5 while sending still yields an empty label.
        return when {
            isSending -> ""
            isCountingDown -> "${countDown}s"
            else -> defaultText
        }
    }

    /**
     * 获取按钮显示文本（带前缀）
     */
    fun getButtonTextWithPrefix(defaultText: String = "获取验证码"): String {
        return when {
            isSending -> ""
            isCountingDown -> "重新获取(${countDown}s)"
            else -> defaultText
        }
    }


    /**
     * Countdown or sending keeps this false even when canSend is false.
     */
    val isDisabled: Boolean get() = !canSend && !isCountingDown && !isSending

    val isCountingDown: Boolean get() = countDown > 0
}
