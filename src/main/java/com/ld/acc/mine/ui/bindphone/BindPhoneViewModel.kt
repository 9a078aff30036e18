/*
 * Drives a phone verification screen that binds a new phone, checks a code against the current
 * phone before unbinding or deleting the account, or moves the binding from an old number to a new
 * one. All screen data lives in one immutable state held in a StateFlow. Callers pick the mode
 * with setVerifyType, feed input through updatePhoneNumber and updateVerifyCode, then call
 * sendVerifyCode and executePhoneAction; both validate input first and write any error into the
 * state. Code sending and countdowns go to a shared use case keyed by a scene string, and a
 * collector started in init merges that scene's sending, countdown and error flags back into the
 * state.
 */
package com.ld.acc.mine.ui.bindphone

import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.mine.navigation.SettingRoute
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.loading.LoadingUtils
import com.ld.sdk.account.entry.VerifyCodeType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * [BindPhoneViewModel] 手机号绑定ViewModel
 * 
 * @param sendVerificationCodeUseCase 发送验证码用例
 * @param fetchUserInfoUseCase 获取用户信息用例
 * @param loginUserCase 登录用例
 * @param appMessenger 应用消息管理器
 */
@HiltViewModel
class BindPhoneViewModel @Inject constructor(
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
    private val loginUserCase: LoginUseCase,
    private val appMessenger: AppMessenger,
    private val accountRepository: AccountRepository,
) : BaseViewModel() {

    /**
     * Scene keys passed to the verification code use case, which keys its sending and countdown
     * state by these strings; each PhoneVerifyType maps to exactly one of them.
     */
    companion object {
        // 验证码场景常量
        private const val SCENE_BIND_PHONE = "bind_phone"
        private const val SCENE_UNBIND_PHONE = "unbind_phone"
        private const val SCENE_MODIFY_PHONE = "modify_phone"
        private const val SCENE_DELETE_ACCOUNT = "delete_account"
    }

    /**
     * Every change copies the whole state and assigns it back, so each write reads the latest
     * value rather than a cached one.
     */
    private val _uiState = MutableStateFlow(BindPhoneUiState())
    val uiState: StateFlow<BindPhoneUiState> = _uiState.asStateFlow()

    init {
        // 初始化当前场景的倒计时状态
        viewModelScope.launch {
            // Prepares the countdown for the default verifyType's scene; setVerifyType repeats
            // this after the mode changes.
            sendVerificationCodeUseCase.initializeCountdown(getCurrentScene())
        }
        
        // 监听验证码状态变化并合并到界面状态
        viewModelScope.launch {
            // Emits whenever the screen state or the active scene's code state changes, and the
            // collected result is written back into _uiState. The use case error wins when
            // present; otherwise the screen's own error is kept.
            combine(
                _uiState,
                _uiState.flatMapLatest { state ->
                    val scene = when (state.verifyType) {
                        PhoneVerifyType.BIND_NEW_PHONE -> SCENE_BIND_PHONE
                        PhoneVerifyType.UNBIND_PHONE -> SCENE_UNBIND_PHONE
                        PhoneVerifyType.MODIFY_PHONE -> SCENE_MODIFY_PHONE
                        PhoneVerifyType.DELETE_ACCOUNT -> SCENE_DELETE_ACCOUNT
                    }
                    // Maps the scene the same way getCurrentScene does, but from the emitted state
                    // rather than _uiState.value.
                    sendVerificationCodeUseCase.getVerificationCodeState(scene)
                }
            ) { state, verificationCodeState ->
                state.copy(
                    isSendingCode = verificationCodeState.isSending,
                    isCountingDown = verificationCodeState.isCountingDown,
                    countdownSeconds = verificationCodeState.countDown,
                    error = verificationCodeState.error ?: state.error
                )
            }.collect { state ->
                _uiState.value = state
            }
        }
    }

    /**
     * 注销账号
     */
    private suspend fun deleteAccount() {
        // Marks the screen as loading and shows the global loading overlay before the SDK call;
        // both failure and success paths dismiss that overlay.
        _uiState.value = _uiState.value.copy(loadingState = LoadingState.Loading)
        LoadingUtils.show()
        // destroyAccount yields a Result. Success logs out and leaves for settings; failure takes
        // the exception message, or a fixed fallback when the message is null.
        val result = UserSdkManager.destroyAccount()
        if (result.isSuccess) {
            loginUserCase.logout()
            _uiState.value = _uiState.value.copy(
                successMessage = "账号已成功注销"
            )
            LoadingUtils.dismiss();
            // Clearing the back stack means the back button cannot return to screens that belonged
            // to the deleted account.
            navigator.navigateAndClearBackStack(SettingRoute)
        } else {
            LoadingUtils.dismiss();
            val errorMessage = result.exceptionOrNull()?.message ?: "注销失败"
            _uiState.value = _uiState.value.copy(
                loadingState = LoadingState.Error(errorMessage, result.exceptionOrNull()),
                error = errorMessage
            )
        }
    }

    /**
     * 根据验证类型获取场景标识
     */
    private fun getCurrentScene(): String {
        // Reads the live verifyType, so right after setVerifyType it already returns the new
        // mode's scene.
        return when (_uiState.value.verifyType) {
            PhoneVerifyType.BIND_NEW_PHONE -> SCENE_BIND_PHONE
            PhoneVerifyType.UNBIND_PHONE -> SCENE_UNBIND_PHONE
            PhoneVerifyType.MODIFY_PHONE -> SCENE_MODIFY_PHONE
            PhoneVerifyType.DELETE_ACCOUNT -> SCENE_DELETE_ACCOUNT
        }
    }
    
    /**
     * 根据验证类型获取验证码类型
     */
    private fun getCurrentVerifyCodeType(): VerifyCodeType {
        // MODIFY_PHONE requests the same code type as UNBIND_PHONE.
        return when (_uiState.value.verifyType) {
            PhoneVerifyType.BIND_NEW_PHONE -> VerifyCodeType.TYPE_BANG_PHONE_CODE
            PhoneVerifyType.UNBIND_PHONE -> VerifyCodeType.TYPE_UNBIND_PHONE_CODE
            PhoneVerifyType.MODIFY_PHONE -> VerifyCodeType.TYPE_UNBIND_PHONE_CODE
            PhoneVerifyType.DELETE_ACCOUNT -> VerifyCodeType.TYPE_LOGOFF_ACCOUNT
        }
    }
    
    /**
     * 设置verifyType
     */
    fun setVerifyType(type: PhoneVerifyType, oldPhoneNumber: String? = "") {
        // For UNBIND_PHONE and DELETE_ACCOUNT the number field is pre-filled with the logged-in
        // user's bound phone, or empty if there is none, because the code goes to that phone.
        // BIND_NEW_PHONE and MODIFY_PHONE start empty so a new number can be entered.
        val phoneNumber = if (type == PhoneVerifyType.UNBIND_PHONE || type == PhoneVerifyType.DELETE_ACCOUNT) {
            userState.userBaseInfo().userInfo.phone ?: ""
        } else {
            ""
        }
        // oldPhoneNumber is only read by the MODIFY_PHONE branch of executePhoneAction, where null
        // becomes an empty string.
        _uiState.value = _uiState.value.copy(verifyType = type, oldPhoneNumber = oldPhoneNumber,phoneNumber = phoneNumber)

        // Re-initializes the countdown for the scene of the mode just set.
        viewModelScope.launch {
            sendVerificationCodeUseCase.initializeCountdown(getCurrentScene())
        }
    }

    /**
     * 显示注销二次确认弹窗
     */
    private fun showDeleteAccountConfirmationDialog() {
        // Account deletion happens only through onConfirm, which launches deleteAccount in
        // viewModelScope; cancelling does nothing here.
        navigator.navigateToErrorDialogWithCallback(
            content = "账号注销后，所有数据将被清除且无法恢复，是否确认继续？",
            title = "确认注销账号",
            confirmText = "确认注销",
            cancelText = "取消",
            onConfirm = {
                viewModelScope.launch {
                    deleteAccount()
                }
            },
        )
    }

    /**
     * 验证手机号格式
     */
    private fun validatePhoneNumber(): Boolean {
        // Checks run in order, and the first failure sets its message and returns false. For
        // example, "1381234567" (10 digits) fails the length check, and "23812345678" fails the
        // leading-1 check. Passing all checks clears the error.
        val phoneNumber = _uiState.value.phoneNumber
        return when {
            phoneNumber.isBlank() -> {
                _uiState.value = _uiState.value.copy(phoneNumberError = "请输入手机号")
                false
            }
            // updatePhoneNumber already keeps only digits and caps them at 11, so this check in
            // practice catches numbers that are too short.
            phoneNumber.length != 11 -> {
                _uiState.value = _uiState.value.copy(phoneNumberError = "请输入11位手机号")
                false
            }
            !phoneNumber.startsWith("1") -> {
                _uiState.value = _uiState.value.copy(phoneNumberError = "请输入正确的手机号")
                false
            }
            else -> {
                _uiState.value = _uiState.value.copy(phoneNumberError = null)
                true
            }
        }
    }

    /**
     * 验证验证码格式
     */
    private fun validateVerifyCode(): Boolean {
        val verifyCode = _uiState.value.verifyCode
        return when {
            verifyCode.isBlank() -> {
                _uiState.value = _uiState.value.copy(verifyCodeError = "请输入验证码")
                false
            }
            // The code format rule lives in the use case, not here.
            !sendVerificationCodeUseCase.isValidVerificationCode(verifyCode) -> {
                _uiState.value = _uiState.value.copy(verifyCodeError = "验证码格式不正确")
                false
            }
            else -> {
                _uiState.value = _uiState.value.copy(verifyCodeError = null)
                true
            }
        }
    }

    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        // Also clears the use case's error for the scene; otherwise the combine in init would copy
        // that error straight back into the state.
        _uiState.value = _uiState.value.copy(error = null)
        sendVerificationCodeUseCase.clearError(getCurrentScene())
    }

    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * 执行手机号操作（绑定、换绑、注销）
     */
    fun executePhoneAction() {
        // The || short-circuits, so the code is not checked while the phone number is invalid and
        // only the phone error is shown.
        if (!validatePhoneNumber() || !validateVerifyCode()) {
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(loadingState = LoadingState.Loading)

            try {
                // 获取当前操作类型和参数
                val currentState = _uiState.value
                // BIND_NEW_PHONE binds the entered number. UNBIND_PHONE and DELETE_ACCOUNT only
                // verify the code against the pre-filled phone. MODIFY_PHONE moves the binding
                // from oldPhoneNumber to the entered number.
                val sdkResult = when (currentState.verifyType) {
                    PhoneVerifyType.BIND_NEW_PHONE -> {
                        UserSdkManager.bindPhone(
                            bindPhone = currentState.phoneNumber,
                            verifyCode = currentState.verifyCode
                        )
                    }

                    PhoneVerifyType.UNBIND_PHONE -> {
                        // 验证手机号验证码（发送请求获取验证结果）
                        UserSdkManager.verifyCodeVerify(
                            phone = currentState.phoneNumber,
                            verifyCode = currentState.verifyCode,
                            type = VerifyCodeType.TYPE_UNBIND_PHONE_CODE
                        )
                    }

                    PhoneVerifyType.MODIFY_PHONE -> {
                        UserSdkManager.modifyBindPhone(
                            phone = currentState.oldPhoneNumber ?: "",
                            modifyPhone = currentState.phoneNumber,
                            verifyCode = currentState.verifyCode
                        )
                    }

                    PhoneVerifyType.DELETE_ACCOUNT -> {
                        UserSdkManager.verifyCodeVerify(
                            phone = currentState.phoneNumber,
                            verifyCode = currentState.verifyCode,
                            type = VerifyCodeType.TYPE_LOGOFF_ACCOUNT
                        )
                    }
                }

                // 处理SDK调用结果
                if (sdkResult.isSuccess) {
                    // Feeds the success message below, as in "手机号绑定成功"; only the last branch uses
                    // it.
                    val actionText = when (_uiState.value.verifyType) {
                        PhoneVerifyType.BIND_NEW_PHONE -> "绑定"
                        PhoneVerifyType.UNBIND_PHONE -> "解绑"
                        PhoneVerifyType.MODIFY_PHONE -> "换绑"
                        PhoneVerifyType.DELETE_ACCOUNT -> "注销"
                    }

                    // 解绑操作特殊处理：验证成功后不显示成功消息，直接跳转到换绑页面
                    if (_uiState.value.verifyType == PhoneVerifyType.UNBIND_PHONE) {
                        // After unbind verification the screen closes and reopens the bind screen
                        // in "modify" mode with the verified phone number, without a success
                        // message.
                        _uiState.value = _uiState.value.copy(
                            loadingState = LoadingState.Success
                        )

                        navigator.navigateBack()
                        navigator.navigateToBindPhone("modify", _uiState.value.phoneNumber)
                    } else if (_uiState.value.verifyType == PhoneVerifyType.DELETE_ACCOUNT) {
                        // Here only the code is verified; deleteAccount runs only if the user
                        // confirms the dialog.
                        _uiState.value = _uiState.value.copy(
                            loadingState = LoadingState.Success
                        )
                        showDeleteAccountConfirmationDialog()
                    } else {

                        // This branch runs only when sdkResult succeeded, so update_result is
                        // always "SUCCESS" here.
                        AnalyticsManager.trackEvent(
                            eventName = "PhoneNumberUpdate",
                            params = AnalyticsManager.ParamsBuilder().putString("update_result", if (sdkResult.isSuccess) "SUCCESS" else "FAIL").build()
                        )
                        // 其他操作正常显示成功消息并返回
                        _uiState.value = _uiState.value.copy(
                            loadingState = LoadingState.Success,
                            successMessage = "手机号${actionText}成功"
                        )
                        // Refreshes user info after the change, before the modify notification and
                        // before navigating back.
                        fetchUserInfoUseCase.refreshUserInfo()

                        // 修改绑定手机号成功后发出通知
                        if (_uiState.value.verifyType == PhoneVerifyType.MODIFY_PHONE) {
                            // Only MODIFY_PHONE sends this notification; BIND_NEW_PHONE does not.
                            appMessenger.notifyModifyBindPhoneSucceeded()
                        }
                        
                        navigator.navigateBack()
                    }
                } else {
                    // A failed Result from any mode is tracked and turned into both a loading
                    // error and the screen error, with a fixed fallback when the exception has no
                    // message.
                    AnalyticsManager.trackEvent(
                        eventName = "PhoneNumberUpdate",
                        params = AnalyticsManager.ParamsBuilder().putString("update_result", if (sdkResult.isSuccess) "SUCCESS" else "FAIL").build()
                    )
                    val errorMessage = sdkResult.exceptionOrNull()?.message ?: "操作失败"
                    _uiState.value = _uiState.value.copy(
                        loadingState = LoadingState.Error(errorMessage, sdkResult.exceptionOrNull()),
                        error = errorMessage
                    )
                }
            } catch (e: Exception) {
                // An exception thrown by the SDK calls lands here, and its message is prefixed.
                // Note that the catch also covers the navigation and refresh calls above.
                val errorMessage = "操作失败: ${e.message}"
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error(errorMessage, e),
                    error = errorMessage
                )
            }
        }
    }

    /**
     * 发送验证码 - 使用公共用例
     */
    fun sendVerifyCode() {
        // Only the phone number is validated, since no code is needed to request one.
        if (!validatePhoneNumber()) {
            return
        }

        viewModelScope.launch {
            val phoneNumber = _uiState.value.phoneNumber
            val scene = getCurrentScene()
            val verifyCodeType = getCurrentVerifyCodeType()
            
            // The sending and countdown state this call creates reaches the screen through the
            // collector started in init; this method itself reports only success or failure.
            val result = sendVerificationCodeUseCase.sendVerificationCode(phoneNumber, scene, verifyCodeType)

            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(
                    successMessage = "验证码发送成功"
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    error = result.exceptionOrNull()?.message ?: "发送验证码失败"
                )
            }
        }
    }

    /**
     * 更新手机号
     */
    fun updatePhoneNumber(phoneNumber: String) {
        // 过滤非数字字符，最多11位
        val filteredPhone = phoneNumber.filter { it.isDigit() }.take(11)
        // Example: "138-1234 5678 9" becomes "13812345678". Editing the number also clears its
        // error.
        _uiState.value = _uiState.value.copy(
            phoneNumber = filteredPhone,
            phoneNumberError = null
        )
    }

    /**
     * 更新验证码
     */
    fun updateVerifyCode(verifyCode: String) {
        // The input is stored unfiltered; its format is checked only by validateVerifyCode at
        // submit time.
        _uiState.value = _uiState.value.copy(
            verifyCode = verifyCode,
            verifyCodeError = null
        )
    }

    /**
     * Runs only when the logged-in user has a non-empty bound phone, and uses that phone to look
     * up a linked uid.
     */
    fun checkBindQukebaAccount(){
        val phone = userState.userBaseInfo().userInfo.phone
        if(!phone.isNullOrEmpty()){
            viewModelScope.launch {
                // Only an ApiResponse.Success can open the dialog; every other response is ignored
                // without feedback.
                when (val bindQukebaResult = accountRepository.getBindQukebaUid(phone)) {
                    is ApiResponse.Success -> {
                        // The migration dialog shows only when a non-empty uid comes back, and
                        // an outside tap cannot dismiss it.
                        if(bindQukebaResult.data?.uid.isNullOrEmpty().not()){
                            // Both dialog callbacks dismiss the dialog; the second one also
                            // navigates back from this screen.
                            navigator.navigateToCustomDialog(
                                allowDismissOnOutsideClick = false,
                                content = {
                                    QukebaMigrationTipsDialogContent(
                                        {
                                            navigator.dismissDialog()
                                        },
                                        {
                                            navigator.dismissDialog()
                                            navigator.navigateBack()
                                        }
                                    )
                                }
                            )
                        }
                    }
                    else -> {}
                }
            }

        }
    }

}
