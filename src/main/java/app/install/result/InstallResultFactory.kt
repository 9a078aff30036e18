package app.install.result

import me.kang.virtual.remote.InstallResult

/**
 * Builds failed install results: the message is the caller's, else the error code's own.
 */
open class InstallResultFactory {
    fun failure(err: ErrorCode, errMsg: String?): InstallResult =
        InstallResult(false, null, errMsg ?: err.message, null, 0, 0L, null)
}
