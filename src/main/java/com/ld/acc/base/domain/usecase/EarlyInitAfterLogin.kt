/*
 * After login, gets an early-init use case from the provider and runs its retrying initialization.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.util.LogUtils

internal class EarlyInitAfterLogin(
    private val luc: LoginUseCase,
) {
    suspend operator fun invoke() {
        // 登录成功后提前初始化 SDK
        try {
            val earlyInitUseCase = luc.earlyInitUseCaseProvider.get()
            earlyInitUseCase.earlyInitWithRetry()
            LogUtils.d("LoginUseCase", "登录后提前初始化SDK完成")
        } catch (e: Exception) {
            // Exceptions are logged and swallowed rather than passed to the caller.
            LogUtils.e("LoginUseCase", "登录后提前初始化SDK失败", e)
        }
    }
}
