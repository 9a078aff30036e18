/*
 * Shows the bind-phone dialog in a box and wires its two callbacks to navigation: one only
 * navigates back, the other navigates back, then fetches all user info in a coroutine launched on
 * the login use case.
 */
package com.ld.acc.base.domain.usecase

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.ld.acc.base.ui.dialog.BindPhoneDialog
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.launch

internal class WechatBindPhoneDialog(
    private val luc: LoginUseCase,
) {
    @Composable
    fun BoxScope.invoke() {
        BindPhoneDialog(
            { navigateBack(luc) },
            { navigateBackAndFetchUserInfo(luc) },
        )
    }

    companion object {
        fun navigateBack(luc: LoginUseCase) {
            luc.appNavigator.navigateBack()
        }

        fun navigateBackAndFetchUserInfo(luc: LoginUseCase) {
            luc.appNavigator.navigateBack()
            luc.launch {
                try {
                    luc.fetchUserInfoUseCase.fetchAllUserInfoV2()
                } catch (e: Exception) {
                    LogUtils.e("LoginUseCase", "绑定手机号后获取用户信息失败", e)
                }
            }
        }
    }
}
