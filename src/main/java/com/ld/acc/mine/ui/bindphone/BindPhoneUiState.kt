/*
 * Holds the immutable state of the phone verification screen and works out button labels and
 * whether actions are enabled, each time they are read. Each derived property branches on
 * verifyType: bind and modify flows need an 11-character phone number, while unbind and
 * delete-account depend only on the code. Submitting is blocked while loadingState is Loading.
 * Sending a code is blocked while a send or a countdown is in progress.
 */
package com.ld.acc.mine.ui.bindphone

import com.ld.acc.ui.component.LoadingState

/**
 * 绑定手机号界面状态
 */
data class BindPhoneUiState(
    val verifyType: PhoneVerifyType = PhoneVerifyType.BIND_NEW_PHONE,
    val oldPhoneNumber: String? = "",
    // 手机号相关
    val phoneNumber: String = "",
    val verifyCode: String = "",
    val phoneNumberError: String? = null,
    val verifyCodeError: String? = null,
    // 验证码相关
    val isSendingCode: Boolean = false,
    val isCountingDown: Boolean = false,
    val countdownSeconds: Int = 0,
    val verificationCodeError: String? = null,
    // 绑定流程相关
    val loadingState: LoadingState = LoadingState.Success,
    val error: String? = null,
    val successMessage: String? = null
) {
    /**
     * 按钮文本
     */
    val actionButtonText: String
        get() = when (verifyType) {
            PhoneVerifyType.BIND_NEW_PHONE -> "绑定手机号"
            PhoneVerifyType.UNBIND_PHONE -> "验证手机号"
            PhoneVerifyType.MODIFY_PHONE -> "换绑手机号"
            PhoneVerifyType.DELETE_ACCOUNT -> "确认注销"
        }

    /**
     * 是否可以提交操作
     */
    val canBindPhone: Boolean
        get() = when (verifyType) {
            // Only lengths are checked, not digits, so any 11-character phone and any code of 4 or
            // more characters enables submit.
            PhoneVerifyType.BIND_NEW_PHONE -> phoneNumber.length == 11 &&
                    verifyCode.length >= 4 &&
                    loadingState !is LoadingState.Loading

            // Here phoneNumber is ignored, so it may stay empty; only the code length and loading
            // state count.
            PhoneVerifyType.UNBIND_PHONE -> verifyCode.length >= 4 &&
                    loadingState !is LoadingState.Loading

            PhoneVerifyType.MODIFY_PHONE -> phoneNumber.length == 11 &&
                    verifyCode.length >= 4 &&
                    loadingState !is LoadingState.Loading

            PhoneVerifyType.DELETE_ACCOUNT -> verifyCode.length >= 4 &&
                    loadingState !is LoadingState.Loading
        }

    /**
     * 是否可以发送验证码
     */
    val canSendCode: Boolean
        get() = when (verifyType) {
            // A pending send and a running countdown each disable sending, which stops repeated
            // requests until the countdown ends.
            PhoneVerifyType.BIND_NEW_PHONE -> phoneNumber.length == 11 &&
                    !isSendingCode &&
                    !isCountingDown

            PhoneVerifyType.UNBIND_PHONE -> !isSendingCode &&
                    !isCountingDown

            PhoneVerifyType.MODIFY_PHONE -> phoneNumber.length == 11 &&
                    !isSendingCode &&
                    !isCountingDown

            PhoneVerifyType.DELETE_ACCOUNT -> !isSendingCode &&
                    !isCountingDown
        }

    /**
     * 是否正在绑定中
     */
    val isBinding: Boolean get() = loadingState is LoadingState.Loading

    /**
     * 验证码按钮文本
     */
    val sendCodeButtonText: String
        get() = when {
            // Sending wins if both flags are true. While counting down with countdownSeconds = 42,
            // the label reads "42s后重发".
            isSendingCode -> "发送中..."
            isCountingDown -> "${countdownSeconds}s后重发"
            else -> "获取验证码"
        }
}
