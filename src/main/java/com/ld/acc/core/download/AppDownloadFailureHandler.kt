/*
 * Turns a failed download into a long toast for the user and an error entry through Sentry's
 * logcat adapter. All work runs on Dispatchers.Main, so the toast is shown on the main thread
 * whatever coroutine context the library calls from. The message is picked in a fixed priority
 * order: missing network first, then the exception type, then the HTTP status code. If building or
 * showing the message throws, a short generic toast is shown instead.
 */
package com.ld.acc.core.download

import com.ld.acc.core.util.ToastUtils
import com.ld.ldownload.core.DownloadFailureHandler
import com.ld.ldownload.core.NetworkChecker
import com.ld.ldownload.exception.DownloadOutOfSpaceException
import com.ld.ldownload.exception.HttpException
import com.ld.ldownload.exception.TmpFileErrorException

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppDownloadFailureHandler : DownloadFailureHandler {
    override suspend fun handleFailure(url: String, error: Throwable, networkChecker: NetworkChecker?) {
        withContext(Dispatchers.Main) {
            try {
                // Without a checker the network is assumed to be available
                val isNetworkAvailable = networkChecker?.isNetworkAvailable() ?: true
                // The order of branches matters: an offline device reports the network message
                // even for an HttpException 404, because the network check comes first.
                val errorMessage =
                    when {
                        !isNetworkAvailable -> "当前无可用网络，请检查您的网络设置"
                        error is DownloadOutOfSpaceException -> "存储空间不足，请清理后重试"
                        error is IllegalArgumentException -> "链接错误，下载失败"
                        error is TmpFileErrorException -> "下载状态异常，请重试"
                        // Only 404 gets a fixed text; any other HTTP code shows the exception's
                        // own message.
                        error is HttpException -> {
                            when (error.code) {
                                404 -> "下载资源不存在或已失效，请稍后重试"
                                else -> error.message
                            }
                        }

                        else -> "未知错误，下载失败"
                    }

                ToastUtils.showLongToast(errorMessage)

                SentryLogcatAdapter.e(
                    "AppDownloadFailure",
                    "下载失败详情: URL=$url, 网络可用=$isNetworkAvailable, 错误=${error.message}",
                    error,
                )
            } catch (ex: Exception) {
                // Errors raised while handling the failure are logged and replaced by a short
                // "下载失败" toast, so they do not leave the handler.
                SentryLogcatAdapter.e("AppDownloadFailure", "处理下载失败时出错: ${ex.message}", ex)

                ToastUtils.showShortToast("下载失败")
            }
        }
    }
}
