/*
 * Holds the whole login screen state as one immutable value, with defaults describing a fresh
 * screen; as a data class it is changed by copy(). The phone number lives only in its
 * TextFieldValue, which also carries cursor and selection, and the plain string is derived from
 * it.
 */
package com.ld.acc.auth.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.ld.acc.core.sdk.SdkUser

/**
 * Defaults start in MethodSelection with the agreement unchecked, no lockout and the network
 * assumed available. phoneNumber is declared in the body, so it is left out of equals, hashCode,
 * copy and componentN and always reflects the current field text.
 */
data class LoginUiState(
    val loginMode: LoginMode = LoginMode.MethodSelection,
    
    // 手机号输入（TextFieldValue）
    val phoneNumberTextFieldValue: androidx.compose.ui.text.input.TextFieldValue = androidx.compose.ui.text.input.TextFieldValue(""),
    
    // 验证码输入
    val verificationCode: String = "",
    
    // 协议勾选状态（默认为false）
    val isAgreementChecked: Boolean = false,
    
    // 手机号历史记录
    val cachedPhoneNumbers: List<String> = emptyList(),
    val isPhoneHistoryLoaded: Boolean = false,
    val showPhoneHistory: Boolean = false,
    
    // 加载状态
    val isLoading: Boolean = false,           // 加载状态
    val isGettingCode: Boolean = false,       // 获取验证码加载状态
    val isLogging: Boolean = false,           // 登录中加载状态
    
    // 消息
    val error: String? = null,
    val successMessage: String? = null,
    
    // 登录成功的用户
    val loggedInUser: SdkUser? = null,
    
    // 协议对话框
    val showAgreementDialog: Boolean = false,
    val pendingThirdPartyLogin: PendingThirdPartyLogin? = null,
    
    // 登录尝试次数与锁定状态
    val failedAttempts: Int = 0,
    val isLocked: Boolean = false,
    val lockoutTimeRemaining: Long = 0L,
    
    // 网络状态
    val isNetworkAvailable: Boolean = true,
    val networkType: String = "未知"
) {
    // phoneNumber计算属性，取自输入框文本
    val phoneNumber: String
        get() = phoneNumberTextFieldValue.text
}
