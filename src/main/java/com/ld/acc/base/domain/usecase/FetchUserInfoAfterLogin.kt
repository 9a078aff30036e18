/*
 * Fetches all user info after login, letting any exception reach the caller.
 */
package com.ld.acc.base.domain.usecase

internal class FetchUserInfoAfterLogin(
    private val luc: LoginUseCase,
) {
    suspend operator fun invoke() {
        // 获取所有用户信息
        luc.fetchUserInfoUseCase.fetchAllUserInfoV2()
    }
}
