package com.ld.acc.auth.ui

/**
 * 认证模式枚举
 * 统一管理登录界面的不同认证模式状态
 */
enum class LoginMode {
    /** 方式选择模式 */
    MethodSelection,

    /** 手机号输入模式 */
    PhoneInput,

    /** 验证码输入模式 */
    VerificationCode
}
