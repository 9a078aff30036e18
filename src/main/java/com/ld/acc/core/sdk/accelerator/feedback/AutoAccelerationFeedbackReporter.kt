/*
 * Sends automatic feedback when the accelerator reports a failure. report first checks the login
 * state, then builds a text description, zips the accelerator SDK logs on an IO dispatcher and
 * uploads the zip to OSS using temporary credentials from AccountRepository. It then files a
 * feedback entry that carries the uploaded log's URL. One mutex covers the whole sequence, so
 * concurrent reports run strictly one after another. Failures in export, upload or submission come
 * back as Result.failure. formatAutoFeedbackDescription supplies the multi-line description text.
 */
package com.ld.acc.core.sdk.accelerator.feedback

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.AccelerationSubType
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.navigation.FeedbackType
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.util.LogExportUtils
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * There is one instance per singleton component, so every caller of report shares the same
 * submitMutex and queues behind it.
 */
@Singleton
class AutoAccelerationFeedbackReporter @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val accountRepository: AccountRepository,
    private val userStateReader: UserStateReader
) {
    companion object {
        private const val TAG = "AutoAccelerationFeedbackReporter"
        private const val FEEDBACK_LOG_POSITION = "feedback"
        private const val OSS_ENDPOINT = "https://oss-cn-shanghai.aliyuncs.com"
        /** 系统属性 `host.ossEndpoint` 设置时取其地址（启动器与测试指向本机），否则用 [OSS_ENDPOINT] */
        private const val OSS_ENDPOINT_PROPERTY = "host.ossEndpoint"
        /**
         * Every log upload goes to this bucket; the object key within it comes from
         * buildFeedbackLogObjectKey.
         */
        private const val OSS_BUCKET_NAME = "ld-boost"
    }

    // Serializes automatic feedback submissions
    private val submitMutex = Mutex()

    /**
     * Delegates to the top-level formatAutoFeedbackDescription so the text can also be built
     * without an instance.
     */
    private fun buildDescription(
        errorCode: Int,
        errorMessage: String?,
        gameInfo: GameAcceleratorInfo?
    ): String = formatAutoFeedbackDescription(errorCode, errorMessage, gameInfo)

    /**
     * No separator is added after the prefix, so it is used as given. For example, prefix "u/7/"
     * with file a.zip at millis 1000 gives "u/7/feedback/1000_a.zip". The timestamp gives repeated
     * uploads of the same file name different keys unless they fall in the same millisecond.
     */
    private fun buildFeedbackLogObjectKey(objectNamePrefix: String, file: File): String {
        return "${objectNamePrefix}${FEEDBACK_LOG_POSITION}/${System.currentTimeMillis()}_${file.name}"
    }

    /**
     * First fetches temporary credentials, then turns the OSS SDK's callback-based upload into a
     * suspension. The result is the CDN URL of the uploaded object, or a failure describing the
     * step that broke.
     */
    private suspend fun uploadFeedbackLogZip(file: File): Result<String> {
        // The zip's byte length is sent with the credential request.
        val ossTokenResponse = accountRepository.getOssToken(file.length())
        // A Success without data fails as empty credentials. BizError and UnknownError are logged,
        // passed to the global errorListener when one is set, and turned into a failure. Any other
        // variant fails with a generic message.
        val ossToken = when (ossTokenResponse) {
            is ApiResponse.Success -> ossTokenResponse.getOrNull()
                ?: return Result.failure(Exception("上传凭证为空"))
            is ApiResponse.BizError -> {
                LogUtils.e(TAG, "获取自动反馈日志上传凭证失败: code=${ossTokenResponse.errorCode}, message=${ossTokenResponse.getFormattedErrorMessage()}")
                ApiResponse.errorListener?.invoke(
                    ossTokenResponse.errorCode,
                    ossTokenResponse.getFormattedErrorMessage()
                )
                return Result.failure(
                    Exception("获取上传凭证失败: code=${ossTokenResponse.errorCode}, message=${ossTokenResponse.getFormattedErrorMessage()}")
                )
            }
            is ApiResponse.UnknownError -> {
                LogUtils.e(TAG, "获取自动反馈日志上传凭证失败: code=-1, message=${ossTokenResponse.getFormattedErrorMessage()}")
                // UnknownError carries no code, so the listener receives ApiResponse.CODE_ERROR
                // while the log and the exception text print -1 literally.
                ApiResponse.errorListener?.invoke(ApiResponse.CODE_ERROR, ossTokenResponse.getFormattedErrorMessage())
                return Result.failure(Exception("获取上传凭证失败: code=-1, message=${ossTokenResponse.getFormattedErrorMessage()}"))
            }
            else -> return Result.failure(Exception("获取上传凭证失败"))
        }

        val objectKey = buildFeedbackLogObjectKey(ossToken.objectNamePrefix, file)
        // Every resume is guarded by isActive, so a callback arriving after cancellation, or after
        // another path has already resumed, does not resume a second time.
        return suspendCancellableCoroutine { continuation ->
            try {
                val auth = OSSStsTokenCredentialProvider(
                    ossToken.accessKeyId,
                    ossToken.accessKeySecret,
                    ossToken.securityToken
                )
                // Per-upload client settings: up to 3 concurrent requests, socket and connection
                // timeouts of 50 s (50 * 1000 ms), 3 retries on error, a 3 MiB cap on the SDK's
                // own log, HTTP DNS off, CRC64 checking on and redirects followed.
                val conf = ClientConfiguration().apply {
                    maxConcurrentRequest = 3
                    socketTimeout = 50 * 1000
                    connectionTimeout = 50 * 1000
                    maxLogSize = 3L * 1024 * 1024
                    maxErrorRetry = 3
                    isHttpDnsEnable = false
                    isCheckCRC64 = true
                    isFollowRedirectsEnable = true
                }
                // A new client is built for each upload from this token's credentials. When the
                // host.ossEndpoint system property is set, it overrides the default endpoint.
                val oss = OSSClient(context, System.getProperty(OSS_ENDPOINT_PROPERTY) ?: OSS_ENDPOINT, auth, conf)
                val putRequest = PutObjectRequest(OSS_BUCKET_NAME, objectKey, file.absolutePath)
                // The returned task is kept so that the cancellation handler below can abort an
                // upload still in progress.
                val task = oss.asyncPutObject(putRequest, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        // The URL joins the token's cdnHost and the object key with a slash. For
                        // example, cdnHost "c" and key "p/feedback/1_a.zip" give
                        // "c/p/feedback/1_a.zip".
                        val fileUrl = "${ossToken.cdnHost}/${request.objectKey}"
                        LogUtils.i(TAG, "自动反馈日志上传成功: $fileUrl, requestId=${result.requestId}")
                        if (continuation.isActive) continuation.resume(Result.success(fileUrl))
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // When both exceptions are present, the client exception wins. When
                        // neither is present, a generic "unknown error" failure is produced.
                        val exception = when {
                            clientException != null -> {
                                LogUtils.e(TAG, "自动反馈日志上传客户端异常", clientException)
                                Exception("上传日志失败: ${clientException.message}", clientException)
                            }
                            serviceException != null -> {
                                LogUtils.e(
                                    TAG,
                                    "自动反馈日志上传服务异常: ErrorCode=${serviceException.errorCode}, " +
                                        "RequestId=${serviceException.requestId}, HostId=${serviceException.hostId}, " +
                                        "Message=${serviceException.rawMessage}"
                                )
                                Exception("上传日志失败: ${serviceException.rawMessage}", serviceException)
                            }
                            else -> Exception("上传日志失败: 未知错误")
                        }
                        if (continuation.isActive) continuation.resume(Result.failure(exception))
                    }
                })

                // The handler is registered only after asyncPutObject returns, so it can reference
                // the task.
                continuation.invokeOnCancellation {
                    task.cancel()
                    LogUtils.d(TAG, "自动反馈日志上传任务已取消")
                }
            } catch (e: Exception) {
                // Exceptions from building the client or starting the upload resume with a failure
                // instead of escaping the suspension.
                LogUtils.e(TAG, "自动反馈日志上传异常", e)
                if (continuation.isActive) continuation.resume(Result.failure(e))
            }
        }
    }

    /**
     * Steps run in a fixed order, each needing the previous one's output: login check,
     * description, log zip, upload (which yields the log URL) and the feedback request that
     * carries that URL.
     */
    suspend fun report(
        errorCode: Int,
        errorMessage: String?,
        gameInfo: GameAcceleratorInfo?,
        acceleratorSdkLogPath: String?,
        ioDispatcher: CoroutineDispatcher
    ): Result<Unit> {
        // The lock is held across export, upload and the network calls, so a second report waits
        // for the first one to finish completely.
        return submitMutex.withLock {
            // A blank userId counts as not logged in. withLock is inline, so this return leaves
            // report directly and the mutex is still released.
            if (!userStateReader.isLogin() || userStateReader.userId().isBlank()) {
                LogUtils.w(TAG, "用户未登录，跳过自研加速异常自动反馈")
                return Result.failure(Exception("用户未登录"))
            }

            val description = buildDescription(errorCode, errorMessage, gameInfo)
            try {
                // getOrThrow turns a failed export into an exception, which skips the upload and
                // is caught below.
                val zipFile = withContext(ioDispatcher) {
                    LogExportUtils.exportAcceleratorSdkLogsToZip(
                        context,
                        acceleratorSdkLogPath
                    ).getOrThrow()
                }
                // The upload also runs on ioDispatcher. A failed upload throws here, so no
                // feedback entry is filed without a log URL.
                val logUrl = withContext(ioDispatcher) {
                    uploadFeedbackLogZip(zipFile).getOrThrow()
                }

                // The package argument prefers the game info's download package id and falls back
                // to gamePackage, the same choice the description text makes.
                val feedbackResponse = accountRepository.addUserFeedback(
                    FeedbackInlet.ACCELERATION_FAILED.code,
                    FeedbackType.ACCELERATION.problemType,
                    description,
                    AccelerationSubType.OTHER.questionType,
                    null,
                    null,
                    null,
                    gameInfo?.gameInfo?.gameName,
                    gameInfo?.gameInfo?.getDownloadPackageId() ?: gameInfo?.gamePackage,
                    logUrl
                )

                // reportError stays null for Success and for any unmatched response variant, and
                // both of those cases yield Result.success.
                var reportError: Exception? = null
                when (feedbackResponse) {
                    is ApiResponse.Success -> {
                        LogUtils.i(TAG, "自研加速异常自动反馈提交成功: feedbackId=${feedbackResponse.data.userFeedbackId}")
                    }
                    is ApiResponse.BizError -> {
                        LogUtils.e(
                            TAG,
                            "自研加速异常自动反馈提交失败: code=${feedbackResponse.errorCode}, message=${feedbackResponse.getFormattedErrorMessage()}"
                        )
                        reportError = Exception("提交反馈失败: code=${feedbackResponse.errorCode}, message=${feedbackResponse.getFormattedErrorMessage()}")
                        ApiResponse.errorListener?.invoke(
                            feedbackResponse.errorCode,
                            feedbackResponse.getFormattedErrorMessage()
                        )
                    }
                    is ApiResponse.UnknownError -> {
                        LogUtils.e(TAG, "自研加速异常自动反馈提交失败: code=-1, message=${feedbackResponse.getFormattedErrorMessage()}")
                        reportError = Exception("提交反馈失败: code=-1, message=${feedbackResponse.getFormattedErrorMessage()}")
                        ApiResponse.errorListener?.invoke(ApiResponse.CODE_ERROR, feedbackResponse.getFormattedErrorMessage())
                    }
                    else -> Unit
                }

                reportError?.let { Result.failure(it) } ?: Result.success(Unit)
            } catch (e: Exception) {
                // Catches exceptions thrown by the export, the upload or the repository call and
                // returns them as a failure; the lock is released either way.
                LogUtils.e(TAG, "自研加速异常自动反馈失败", e)
                Result.failure(e)
            }
        }
    }

    /**
     * Same as the five-argument form, with Dispatchers.IO used for the export and upload steps.
     */
    suspend fun report(
        errorCode: Int,
        errorMessage: String?,
        gameInfo: GameAcceleratorInfo?,
        acceleratorSdkLogPath: String?
    ): Result<Unit> = report(
        errorCode = errorCode,
        errorMessage = errorMessage,
        gameInfo = gameInfo,
        acceleratorSdkLogPath = acceleratorSdkLogPath,
        ioDispatcher = Dispatchers.IO
    )
}

/**
 * 自动反馈描述文本
 */
fun formatAutoFeedbackDescription(
    errorCode: Int,
    errorMessage: String?,
    gameInfo: GameAcceleratorInfo?,
): String {
    // A null or blank message becomes "未知错误"; for example "  " is replaced, while " x " is kept as
    // given.
    val msg = errorMessage?.takeIf { it.isNotBlank() } ?: "未知错误"
    // Missing game fields print as empty text. The package prefers gameInfo.getDownloadPackageId(),
    // then gamePackage.
    return "[自动反馈] 自研加速异常\n" +
        "来源: QuaviViaNetwork.LD.onAccEventCallBack\n" +
        "错误码: $errorCode\n" +
        "错误信息: $msg\n" +
        "游戏ID: ${gameInfo?.gameId ?: ""}\n" +
        "游戏名称: ${gameInfo?.gameInfo?.gameName ?: ""}\n" +
        "包名: ${gameInfo?.gameInfo?.getDownloadPackageId() ?: gameInfo?.gamePackage ?: ""}\n" +
        "区服ID: ${gameInfo?.gameServer?.regionId ?: ""}\n" +
        "区服名称: ${gameInfo?.gameServer?.regionName ?: ""}\n" +
        "加速ID: ${gameInfo?.accId ?: ""}"
}
