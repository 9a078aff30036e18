/*
 * Fetches the early-init flag from the account repository and, when the response asks for it,
 * passes the returned token to SetTokenUseCase. Each call to earlyInitWithRetry makes one request.
 * Null data or a non-success response goes to handleRetry, which waits and calls
 * earlyInitWithRetry again with a higher count. Once the attempts run out, the error is reported
 * through the repository and a failure Result is returned.
 */
package com.ld.acc.core.domain.usecase

import com.ld.acc.core.data.module.EarlyInitAccSdkVo
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.util.LogUtils

import javax.inject.Inject

/**
 * 提前初始化SDK用例
 * 支持重试机制和错误上报
 */
class EarlyInitUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    private val setTokenUseCase: SetTokenUseCase
) {

    companion object {
        private const val TAG = "EarlyInitUseCase"
        /**
         * This is the total number of attempts, counting the first one: counts 0 and 1 lead to a
         * retry and count 2 leads to the report, so there are at most three requests.
         */
        private const val MAX_RETRY_COUNT = 3
        const val RETRY_DELAY_MS = 1000L
    }

    /**
     * 调用earlyInit接口，支持重试机制和错误上报
     * @param retryCount 当前重试次数，默认为0
     * @return Result<Unit> 成功或失败结果
     */
    suspend fun earlyInitWithRetry(retryCount: Int = 0): Result<Unit> {
        val response = accountRepository.earlyInit(
        )

        return when (response) {
            is ApiResponse.Success -> {
                val earlyInitData = response.getOrNull()
                if (earlyInitData != null) {
                    processEarlyInitData(earlyInitData)
                    // Success is returned even if the token step inside processEarlyInitData
                    // fails, because that failure is only logged.
                    return Result.success(Unit)
                } else {
                    LogUtils.w(TAG, "earlyInit返回数据为空")
                    return handleRetry(retryCount, "earlyInit返回数据为空")
                }
            }

            else -> {
                // The fixed message is used when getOrNull gives null for this response.
                val errorMessage = response.getOrNull()?.toString() ?: "接口调用失败"
                LogUtils.w(TAG, "earlyInit调用失败(尝试 ${retryCount + 1}/$MAX_RETRY_COUNT): $errorMessage")
                return handleRetry(retryCount, errorMessage)
            }

        }
    }

    /**
     * 处理earlyInit返回的数据
     * @param data EarlyInitAccSdkVo对象
     */
    private suspend fun processEarlyInitData(data: EarlyInitAccSdkVo) {
        // Both a true earlyInit flag and a non-blank token are required, which is why the !! below
        // holds.
        if (data.earlyInit && !data.accToken.isNullOrBlank()) {
            LogUtils.d(TAG, "需要提前初始化SDK, partner=${data.partner}, accToken=${data.accToken?.take(10)}...")
            
            // 调用setUserToken接口
            val setTokenResult = setTokenUseCase.setUserTokenWithRetry(
                data.accToken!!,
                true,
                true
            )
            
            if (setTokenResult.isSuccess) {
                LogUtils.d(TAG, "提前初始化SDK成功")
            } else {
                LogUtils.e(TAG, "提前初始化SDK失败: ${setTokenResult.exceptionOrNull()?.message}")
            }
        } else {
            LogUtils.d(TAG, "无需提前初始化SDK: earlyInit=${data.earlyInit}, accToken=${data.accToken != null}")
        }
    }

    /**
     * 处理重试逻辑
     * @param retryCount 当前重试次数
     * @param errorMessage 错误信息
     * @return Result<Unit> 重试结果或最终失败结果
     */
    private suspend fun handleRetry(retryCount: Int, errorMessage: String): Result<Unit> {
        // Example: a first call with count 0 fails, waits RETRY_DELAY_MS and retries with 1. That
        // call fails and retries with 2. At 2 the test is false, so the error is reported.
        return if (retryCount < MAX_RETRY_COUNT - 1) {
            // 还有重试机会
            LogUtils.d(TAG, "准备第 ${retryCount + 2} 次重试...")
            kotlinx.coroutines.delay(RETRY_DELAY_MS)
            earlyInitWithRetry(retryCount + 1)
        } else {
            // 达到最大重试次数，进行错误上报
            LogUtils.e(TAG, "earlyInit调用失败，已达到最大重试次数")
            
            // 构建错误上报参数
            val params = mapOf(
                "action" to "EarlyInitUseCase",
                "error" to errorMessage,
                "retryCount" to MAX_RETRY_COUNT
            )
            
            // 上报错误
            accountRepository.reportError(params)
            
            // The message always states MAX_RETRY_COUNT, since only the last attempt reaches this
            // branch.
            Result.failure(Exception("earlyInit调用失败，已重试${MAX_RETRY_COUNT} 次: $errorMessage"))
        }
    }
}
