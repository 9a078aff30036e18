package com.ld.acc.base.domain.model

/**
 * 验证码业务相关常量
 */
object VerificationCodeConstants {
    /**
     * 验证码倒计时秒数 - 60秒
     */
    const val COUNTDOWN_SECONDS = 60

    /**
     * 验证码长度 - 4位
     */
    const val CODE_LENGTH = 4

    /**
     * DataStore存储键前缀
     */
    const val DATASTORE_KEY_PREFIX = "verification_code_countdown_"
}
