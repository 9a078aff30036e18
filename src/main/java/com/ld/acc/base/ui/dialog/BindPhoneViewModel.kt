/*
 * Backs a dialog that binds a phone number: the UI pushes typed input into a single
 * BindPhoneUiState flow, asks for a verification code, then submits phone and code to
 * UserSdkManager.wxQQLogin. Code-sending cooldown and progress come from
 * SendVerificationCodeUseCase as a separate state flow for one scene key, which
 * getVerificationCode reads as a gate before sending. Each result is written back as an error or
 * success message in the UI state. The UI is expected to clear those messages through clearError
 * and clearSuccessMessage.
 */
package com.ld.acc.base.ui.dialog

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.R
import com.ld.sdk.account.entry.VerifyCodeType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BindPhoneViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase
) : BaseViewModel() {

    /**
     * Every update goes through copy on the latest value, so changing one field keeps the others
     * intact.
     */
    private val _uiState = MutableStateFlow(BindPhoneUiState())
    val uiState: StateFlow<BindPhoneUiState> = _uiState.asStateFlow()

    // 暴露验证码状态
    val verificationCodeState: StateFlow<VerificationCodeState> =
        sendVerificationCodeUseCase.getVerificationCodeState(BIND_WX_SCENE)

    companion object {
        private const val TAG = "BindPhoneViewModel"
        // The same key is passed to getVerificationCodeState and sendVerificationCode, so the gate
        // checked before sending reads the state for the scene being sent.
        private const val BIND_WX_SCENE = "bind_wx_scene"
    }

    fun updatePhoneNumber(phone: String) {
        _uiState.value = _uiState.value.copy(phoneNumber = phone)
    }

    fun updateVerificationCode(code: String) {
        _uiState.value = _uiState.value.copy(verificationCode = code)
    }

    fun getVerificationCode() {
        val currentState = _uiState.value
        val codeState = verificationCodeState.value

        // 检查是否可以发送验证码
        if (!codeState.canSend || codeState.isSending || codeState.isCountingDown) {
            // Order matters: isSending wins over isCountingDown, and the rate message covers
            // canSend being false with neither flag set. A countdown of 42 gives "请等待 42 秒后重新获取".
            val message = when {
                codeState.isSending -> "正在发送验证码，请稍候..."
                codeState.isCountingDown -> "请等待 ${codeState.countDown} 秒后重新获取"
                else -> "验证码发送过于频繁，请稍后再试"
            }
            _uiState.value = currentState.copy(error = message)
            return
        }

        // The phone number comes from the snapshot taken before launch, while the state writes
        // reread _uiState.value, so edits made while the request suspends are not overwritten.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(error = null)
            val result = sendVerificationCodeUseCase.sendVerificationCode(
                currentState.phoneNumber,
                BIND_WX_SCENE,
                VerifyCodeType.TYPE_BANG_PHONE_CODE
            )
            if (result.isSuccess) {
                LogUtils.d(TAG, "验证码发送成功")
                _uiState.value = _uiState.value.copy(
                    successMessage = context.getString(R.string.success_verification_sent)
                )
            } else {
                // A placeholder exception keeps a throwable in the log when the failed result
                // carries none.
                LogUtils.e(TAG, "验证码发送失败", result.exceptionOrNull() ?: Exception("Unknown error"))
                _uiState.value = _uiState.value.copy(
                    error = result.exceptionOrNull()?.message
                        ?: context.getString(R.string.error_verification_send_failed),
                )
            }
        }
    }

    fun bindPhone() {
        val currentState = _uiState.value
        // Only blank input is rejected here; no format check is made before the request.
        if (currentState.phoneNumber.isBlank() || currentState.verificationCode.isBlank()) {
            _uiState.value = currentState.copy(error = "手机号和验证码不能为空")
            return
        }
        viewModelScope.launch {
            // isBinding is reset in both branches below.
            _uiState.value = _uiState.value.copy(isBinding = true)
            val result = UserSdkManager.wxQQLogin(
                currentState.phoneNumber,
                currentState.verificationCode
            )

            // The event is sent for both outcomes before the UI state changes; on success
            // failure_reason is an empty string.
            AnalyticsManager.trackEvent(
                "PhoneBindResult", // 手机号绑定结果事件
                AnalyticsManager.paramsBuilder()
                    .putString("bind_result", if (result.isSuccess) "SUCCESS" else "FAIL")
                    .putString("failure_reason", result.exceptionOrNull()?.message ?: "")
                    .build()
            )
            if (result.isSuccess) {
                // The refresh runs before bindSuccess is set, so observers of success see it only
                // after the refresh call returns.
                fetchUserInfoUseCase.refreshUserInfo()
                _uiState.value = _uiState.value.copy(
                    isBinding = false,
                    bindSuccess = true,
                    successMessage = "绑定成功"
                )
            } else {
                // Without an exception message the fixed text "绑定失败" is shown.
                _uiState.value = _uiState.value.copy(
                    isBinding = false,
                    error = result.exceptionOrNull()?.message ?: "绑定失败"
                )
            }
        }

    }

    /**
     * StateFlow drops a value equal to the current one, so resetting to null lets the same error
     * text be emitted again later.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }
}
