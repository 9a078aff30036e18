/*
 * Drives a real-name verification screen. It keeps form fields, field errors and one-shot messages
 * in a StateFlow, checks the name and ID number locally, and then submits them through
 * UserSdkManager. On creation it runs an auto-login and marks the page as already verified when
 * the returned user is. Both back methods, and a completed submit, write a
 * RealNameAuthOpenRouterResult under one fixed key through navigator. The error, successMessage
 * and shouldNavigateBack fields stay set until the UI calls the matching clear method.
 */
package com.ld.acc.mine.ui.realnameauth

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.sdk.RealNameAuthStatus
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.mine.navigation.RealNameAuthOpenRouterResult
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.loading.LoadingUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RealNameAuthViewModel @Inject constructor(
    private val application: Application,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
    private val appMessenger: AppMessenger
) : BaseViewModel() {

    /**
     * Every update copies the current value, so fields not named in the copy keep their values.
     */
    private val _uiState = MutableStateFlow(RealNameAuthUiState())
    val uiState: StateFlow<RealNameAuthUiState> = _uiState.asStateFlow()
    /**
     * Set by setOpenRouterResult. Once it is true, ensureOpenRouterResult keeps the earlier
     * result, so a false result written after a PENDING submit is not replaced by a later lookup.
     */
    private var openRouterResultWritten = false
    /**
     * Never reset. After the first back request, later calls to navigateBack or
     * navigateBackWithResult return at once, which keeps the screen from being popped twice.
     */
    private var isClosing = false

    init {
        // The check runs from construction in a coroutine, so alreadyAuthenticated can turn true
        // after the screen first shows.
        checkRealNameAuthStatus()
    }

    /**
     * 通过自动登录检查实名认证状态
     * 如果用户已经实名认证，刷新用户信息并更新页面状态
     */
    private fun checkRealNameAuthStatus() {
        viewModelScope.launch {
            try {
                val authResult = UserSdkManager.autoLogin()
                // A failed auto-login leaves the state untouched and shows no error.
                if (authResult.isFailure) {
                    return@launch
                }
                val user = authResult.getOrNull()
                if (user != null && user.hadAuthRealName) {
                    // Refresh failures are logged and swallowed, so the flags below are still set
                    // even when the refresh fails.
                    refreshUserInfoSafely()
                    _uiState.value = _uiState.value.copy(
                        hadAuthRealName = true,
                        alreadyAuthenticated = true
                    )
                }
            } catch (e: Exception) {
                LogUtils.v(msg = "checkRealNameAuthStatus error: ${e.message}", tag = "RealNameAuthViewModel")
            }
        }
    }

    /**
     * Used by plain back navigation. It takes the result from userState after a refresh rather
     * than from the form, unless a result was already written.
     */
    private suspend fun ensureOpenRouterResult() {
        if (openRouterResultWritten) {
            return
        }
        refreshUserInfoSafely()
        // Read after the refresh, so it reflects the fetched user when the refresh succeeds and
        // the earlier userState value when it fails.
        val hadAuthRealName = userState.userBaseInfo().userInfo.hadAuthRealName
        setOpenRouterResult(hadAuthRealName)
    }

    /**
     * 验证身份证号是否合法
     */
    private fun isValidIdCard(idCard: String): Boolean {
        // The pattern needs a nonzero first digit, 16 more digits, then a digit or x/X. For
        // example, "1" followed by 16 zeros and "X" passes, and the same string with a leading "0"
        // fails.
        if (idCard.length != 18) {
            return false
        }

        // 验证格式：前17位数字，第18位可以是数字或X
        return Regex("^[1-9]\\d{16}[\\dxX]$").matches(idCard)
    }

    /**
     * The result is stored before the screen is left.
     */
    private fun navigateBackWithKnownResult(hadAuthRealName: Boolean) {
        setOpenRouterResult(hadAuthRealName)
        navigator.navigateBack()
    }

    private suspend fun refreshUserInfoSafely() {
        try {
            fetchUserInfoUseCase.refreshUserInfo()
        } catch (e: Exception) {
            LogUtils.v(msg = "refreshUserInfo before navigateBack error: ${e.message}", tag = "RealNameAuthViewModel")
        }
    }

    private fun setOpenRouterResult(hadAuthRealName: Boolean) {
        // Raising the flag here covers both the submit path and the back paths.
        openRouterResultWritten = true
        navigator.setNavigationResult(
            "open_router_result_mine_realname",
            RealNameAuthOpenRouterResult(hadAuthRealName = hadAuthRealName)
        )
    }

    /**
     * 验证表单
     */
    private fun validateForm(): Boolean {
        // Both fields are checked on every call, so both errors can show at once. A null written
        // below clears the earlier error for that field.
        val currentState = _uiState.value
        var isValid = true
        var realNameError: String? = null
        var idCardError: String? = null

        // 验证真实姓名
        if (currentState.realName.isBlank()) {
            realNameError = application.getString(AppResources.string.real_name_auth_error_name_empty)
            isValid = false
        } else if (currentState.realName.length < 2) {
            realNameError = application.getString(AppResources.string.real_name_auth_error_name_length)
            isValid = false
        }

        // 验证身份证号
        if (currentState.idCardNumber.isBlank()) {
            idCardError = application.getString(AppResources.string.real_name_auth_error_id_card_empty)
            isValid = false
        } else if (currentState.idCardNumber.length != 18) {
            idCardError = application.getString(AppResources.string.real_name_auth_error_id_card_length)
            isValid = false
        } else if (!isValidIdCard(currentState.idCardNumber)) {
            idCardError = application.getString(AppResources.string.real_name_auth_error_id_card_format)
            isValid = false
        }

        // 更新错误信息
        _uiState.value = _uiState.value.copy(
            realNameError = realNameError,
            idCardError = idCardError
        )

        return isValid
    }

    /**
     * 清除错误信息
     */
    fun clearErrorMessage() {
        _uiState.value = _uiState.value.copy(
            error = null
        )
    }

    /**
     * 清除成功信息
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(
            successMessage = null
        )
    }

    /**
     * 清除导航标记
     */
    fun clearNavigationFlag() {
        _uiState.value = _uiState.value.copy(
            shouldNavigateBack = false
        )
    }

    /**
     * 返回导航
     */
    fun navigateBack() {
        // Only the first call passes this guard.
        if (isClosing) {
            return
        }
        isClosing = true
        viewModelScope.launch {
            // The refresh and lookup finish before navigateBack runs.
            ensureOpenRouterResult()
            navigator.navigateBack()
        }
    }

    /**
     * The caller supplies the result, so no refresh or userState lookup takes place.
     */
    fun navigateBackWithResult(hadAuthRealName: Boolean) {
        if (isClosing) {
            return
        }
        isClosing = true
        navigateBackWithKnownResult(hadAuthRealName)
    }

    /**
     * 提交实名认证
     */
    fun submitRealNameAuth() {
        // Validation runs synchronously, so field errors show without any request being sent.
        if (!validateForm()) {
            return
        }

        viewModelScope.launch {
            LoadingUtils.show()
            // 清除之前的错误信息
            _uiState.value = _uiState.value.copy(error = null)

            try {
                // 调用UserSdkManager的实名认证接口
                val authResult = UserSdkManager.realNameAuth(
                    realName = _uiState.value.realName,
                    idCard = _uiState.value.idCardNumber
                )

                if (authResult.isSuccess) {
                    val authInfo = authResult.getOrNull()
                    val status = authInfo?.status

                    // 根据认证状态处理
                    val authResultText = when (status) {
                        // This text is used only for analytics. A null status, or any other
                        // status, falls to the else branch and is reported as adult.
                        RealNameAuthStatus.ADULT -> "成年"
                        RealNameAuthStatus.PENDING -> "认证中"
                        RealNameAuthStatus.MINOR -> "未成年"
                        else -> "成年" // 默认成年
                    }
                    AnalyticsManager.trackEvent(
                        eventName = "RealNameAuthresult",
                        params = AnalyticsManager.ParamsBuilder()
                            .putString("auth_result", authResultText)
                            .build()
                    )

                    refreshUserInfoSafely()
                    // Only PENDING yields false. ADULT, MINOR and a null status all count as
                    // authenticated; for example, MINOR still notifies appMessenger.
                    val authenticated = status != RealNameAuthStatus.PENDING
                    // Written before shouldNavigateBack is raised, so the navigateBack that
                    // follows keeps this value instead of looking it up again.
                    setOpenRouterResult(authenticated)
                    if (authenticated) {
                        // The platform token is read after the refresh above.
                        appMessenger.notifyRealNameAuthSucceeded(true, userState.platformToken())
                    }

                    val successMessage = if (status == RealNameAuthStatus.PENDING) {
                        application.getString(AppResources.string.real_name_auth_success_submitted_pending)
                    } else {
                        application.getString(AppResources.string.real_name_auth_success_submitted)
                    }

                    _uiState.value = _uiState.value.copy(
                        successMessage = successMessage,
                        shouldNavigateBack = true,
                        hadAuthRealName = authenticated
                    )
                } else {
                    // The SDK's exception message is preferred, with the generic submit-failed
                    // string as a fallback.
                    val errorMessage = authResult.exceptionOrNull()?.message
                        ?: application.getString(AppResources.string.real_name_auth_error_submit_failed)
                    AnalyticsManager.trackEvent(
                        eventName = "RealNameAuthresult",
                        params = AnalyticsManager.ParamsBuilder()
                            .putString("auth_result", "认证失败")
                            .build()
                    )
                    _uiState.value = _uiState.value.copy(
                        error = errorMessage
                    )
                }
                LoadingUtils.dismiss()

            } catch (e: Exception) {
                // The catch also dismisses the loading indicator, but it sends no analytics event.
                LoadingUtils.dismiss()
                _uiState.value = _uiState.value.copy(
                    error = e.message
                        ?: application.getString(AppResources.string.real_name_auth_error_submit_failed)
                )
            }
        }
    }

    /**
     * 更新真实姓名
     */
    fun updateRealName(name: String) {
        // Stored untrimmed. Only validateForm's isBlank check treats a name of spaces as empty.
        _uiState.value = _uiState.value.copy(realName = name)
    }

    /**
     * 更新身份证号
     */
    fun updateIdCardNumber(idCardNumber: String) {
        // 限制输入长度为18位
        val filteredIdCard = idCardNumber.take(18)

        // For example, pasting 20 characters keeps the first 18. So the length error in
        // validateForm appears only for shorter input.
        _uiState.value = _uiState.value.copy(idCardNumber = filteredIdCard)
    }
}
