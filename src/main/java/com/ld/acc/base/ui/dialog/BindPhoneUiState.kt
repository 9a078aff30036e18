package com.ld.acc.base.ui.dialog

/**
 * 绑定手机UI状态
 */
data class BindPhoneUiState(
    val phoneNumber: String = "",           // 手机号
    val verificationCode: String = "",      // 验证码
    val isBinding: Boolean = false,         // 是否正在绑定
    val bindSuccess: Boolean = false,       // 绑定是否成功
    val error: String? = null,              // 错误信息
    val successMessage: String? = null      // 成功信息
)
