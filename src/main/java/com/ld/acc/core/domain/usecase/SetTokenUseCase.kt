/*
 * Sets the accelerator SDK token through AcceleratorSdkManager.setUserToken, making up to
 * MAX_RETRY_COUNT attempts in total with a one-second pause between them. Retries are recursive
 * calls that carry retryCount forward, so callers normally start at 0. When the last attempt
 * fails, the last error message is sent to AccountRepository.reportError and a failure Result is
 * returned.
 */
package com.ld.acc.core.domain.usecase

import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.delay
import javax.inject.Inject

/**
 * 用户Token设置用例
 * 负责处理ACC SDK的Token设置，包括重试机制和错误回传
 */
class SetTokenUseCase @Inject constructor(
    private val acceleratorSdkManager: AcceleratorSdkManager,
    private val accountRepository: AccountRepository
) {
    companion object {
        private const val TAG = "SetTokenUseCase"
        private const val MAX_RETRY_COUNT = 3
    }
    
    /**
     * 设置用户Token（带重试机制）
     * @param accToken Token字符串
     * @param isRealSet 是否真实设置到SDK
     * @param waitForInit 是否等待SDK初始化
     * @param retryCount 当前重试次数
     * @return 设置结果
     */
    suspend fun setUserTokenWithRetry(
        accToken: String,
        isRealSet: Boolean = false,
        waitForInit: Boolean = false,
        retryCount: Int = 0
    ): Result<Boolean> {
        
        // 调用ACC SDK设置Token
        val result = acceleratorSdkManager.setUserToken(
            accToken,
            null,
            null,
            isRealSet,
            waitForInit
        )
        
        return if (result.isSuccess) {
            LogUtils.d(TAG, "Token设置成功")
            Result.success(true)
        } else {
            val error = result.exceptionOrNull()?.message ?: "未知错误"
            LogUtils.w(TAG, "Token设置失败(尝试 ${retryCount + 1}/$MAX_RETRY_COUNT): $error")
            
            // With MAX_RETRY_COUNT at 3, the attempts use retryCount 0, 1 and 2, and a failure at
            // 2 ends the chain, so the SDK is called three times in all. A caller that passes a
            // retryCount of 2 or more gets only one attempt.
            if (retryCount >= MAX_RETRY_COUNT - 1) {
                // 达到最大重试次数，回传报错信息
                LogUtils.e(TAG, "Token设置失败，已达到最大重试次数")
                
                accountRepository.reportError(
                    mapOf(
                        "action" to "SetTokenUseCase",
                        "error" to error,
                        "retryCount" to MAX_RETRY_COUNT
                    )
                )
                
                Result.failure(Exception("Token设置失败，已重试${MAX_RETRY_COUNT} 次"))
            } else {
                // 重试
                delay(1000) // 延迟1秒后重试
                LogUtils.d(TAG, "准备第 ${retryCount + 2} 次重试...")
                // Recursion depth is bounded by MAX_RETRY_COUNT, and delay suspends the coroutine
                // rather than blocking the thread.
                setUserTokenWithRetry(accToken, isRealSet, waitForInit, retryCount + 1)
            }
        }
    }
}
