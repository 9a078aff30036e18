/*
 * Maps a classified install failure to display text. Storage failures get
 * insufficientStorageMessage. Others show the raw error, or defaultMessage when the error is null
 * or blank.
 */
package com.ld.xinstall.ui

/**
 * 把安装失败归类映射成用户可读文案，并保持未知错误继续透传。
 */
internal object InstallFailureMessageResolver {

    fun resolve(
        error: String?,
        details: String?,
        insufficientStorageMessage: String,
        defaultMessage: String,
    ): String = when (InstallFailureClassifier.classify(error, details)) {
        InstallFailureReason.INSUFFICIENT_STORAGE -> insufficientStorageMessage
        // details only affects classification and is never shown.
        InstallFailureReason.UNKNOWN -> error?.takeIf(String::isNotBlank) ?: defaultMessage
    }
}
