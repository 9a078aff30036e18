/*
 * Drives the login screen by copying and replacing a single LoginUiState in a MutableStateFlow on
 * each user action, while code sending and countdown state come from SendVerificationCodeUseCase
 * under the "login" key. On creation it restores the persisted agreement flag and the phone
 * history. Phone login runs getVerificationCode and then onLogin, which checks lengths and calls
 * login. WeChat and QQ login go through LoginUseCase callbacks. login, third-party login and
 * showPhoneLogin are gated on the agreement flag; while it is unchecked a dialog is shown and a
 * third-party request is parked in state until agreeAndLogin replays it or hideAgreementDialog
 * drops it.
 */
package com.ld.acc.auth.ui

import android.app.Activity
import android.content.Context
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.base.domain.usecase.LoginType
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.sdk.BannedLoginException
import com.ld.acc.core.sdk.SdkUser
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.R as AppResources
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 登录 ViewModel
 * 管理登录界面的UI状态和用户交互逻辑
 * 集成DataStore实现协议勾选状态持久化
 * 使用统一验证码状态Hook管理倒计时逻辑
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext internal val context: Context, // 注入应用上下文用于DataStore
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    internal val loginUseCase: LoginUseCase,
    internal val phoneAccountHistoryStorage: PhoneAccountHistoryStorage,
    internal val navigationManager: NavigationManager, // 注入导航管理器
    internal val appNavigator: AppNavigator
) : BaseViewModel() {

    // 登录UI状态
    internal val _uiState = MutableStateFlow(LoginUiState())
    /**
     * Read-only view for the UI; all writes go through _uiState inside this class, either by
     * whole-value assignment or by update.
     */
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    // 验证码状态（使用统一的Hook）
    val verificationCodeState: StateFlow<VerificationCodeState> =
        sendVerificationCodeUseCase.getVerificationCodeState("login")

    /**
     * Runs before the isFromOneKeyLoginSwitch initializer below, because Kotlin runs init blocks
     * and property initializers in declaration order.
     */
    init {
        // 初始化时加载协议勾选状态和最后登录的手机号
        initializeState()
    }

    /**
     * 初始化状态
     * 加载本地存储的协议勾选状态和最后登录的手机号
     */
    private fun initializeState() {
        // The flag and the history are loaded in a coroutine, so the first emitted state still has
        // isPhoneHistoryLoaded false and an empty cached list until this block reaches its update.
        viewModelScope.launch {
            // 从DataStore读取协议勾选状态
            val isAgreementChecked = DataStoreUtils.get<Boolean>(context, KEY_AGREEMENT_CHECKED)

            // 读取缓存的手机号列表
            val cachedPhones = phoneAccountHistoryStorage.getPhoneNumbers()
            // The storage returns the history with the most recent number first; an empty history
            // gives "" here, and then no number is prefilled.
            val lastPhoneNumber = cachedPhones.firstOrNull() ?: ""

            // 更新状态，包含手机号加载、协议勾选状态、缓存手机号列表和初始化完成标识
            _uiState.update { current ->
                current.copy(
                    // 手机号为空时填入缓存中的第一个手机号
                    phoneNumberTextFieldValue = if (current.phoneNumber.isEmpty() && lastPhoneNumber.isNotEmpty()) {
                        // Fills the field only if the user has not typed anything yet, so a slow
                        // load never overwrites input; an 11-digit number gives TextRange(11),
                        // which puts the cursor after the last digit.
                        TextFieldValue(lastPhoneNumber, TextRange(lastPhoneNumber.length)) // 光标移到最后
                    } else current.phoneNumberTextFieldValue,
                    isAgreementChecked = isAgreementChecked || isFromOneKeyLoginSwitch,
                    cachedPhoneNumbers = cachedPhones,
                    isPhoneHistoryLoaded = true
                )
            }

            // 初始化验证码倒计时状态
            sendVerificationCodeUseCase.initializeCountdown("login")
        }
    }

    // 添加标记来跟踪是否从一键登录切换过来
    private var isFromOneKeyLoginSwitch = false

    /**
     * 设置是否从一键登录切换标识
     * 标记本次进入是否来自一键登录界面的切换操作
     * 如果是，则在初始化时视为协议已勾选
     */
    fun setIsFromOneKeyLoginSwitch(isFromOneKeyLoginSwitch: Boolean) {
        // Stored so that initializeState, if its update runs after this call, also treats the
        // agreement as checked.
        this.isFromOneKeyLoginSwitch = isFromOneKeyLoginSwitch
        // 如果来自一键登录切换，直接设置协议为已勾选状态
        if (isFromOneKeyLoginSwitch) {
            // Forcing true also persists the flag, so showPhoneLogin on the next line always takes
            // the phone-input branch instead of opening the dialog.
            toggleAgreementChecked(forceTure = true)
            showPhoneLogin()
        }
    }

    /**
     * 更新手机号
     */
    fun updatePhoneNumber(phoneNumber: TextFieldValue) {
        // A code belongs to one number, so the code is cleared only when the text differs from the
        // stored phoneNumber; a change that leaves the text equal to it keeps the code.
        val shouldClearCode = phoneNumber.text != _uiState.value.phoneNumber

        // Any edit also clears the current error, so a stale format message disappears as soon as
        // the user types.
        _uiState.value = _uiState.value.copy(
            phoneNumberTextFieldValue = phoneNumber,
            verificationCode = if (shouldClearCode) "" else _uiState.value.verificationCode,
            error = null
        )
    }

    /**
     * 更新验证码
     */
    fun updateVerificationCode(code: String) {
        // Keeps at most the first four digits, for example "12a345" becomes "1234", which matches
        // the length of 4 that onLogin requires.
        _uiState.value = _uiState.value.copy(
            verificationCode = code.filter(Char::isDigit).take(4),
            error = null
        )
    }

    /**
     * 切换协议勾选状态
     * 同时保存到本地存储
     */
    fun toggleAgreementChecked(forceTure: Boolean = false) {
        // With forceTure the result is always true, whatever the current value; otherwise the
        // current value is flipped.
        val newCheckedState = forceTure || !_uiState.value.isAgreementChecked

        // 更新UI状态
        _uiState.value = _uiState.value.copy(
            isAgreementChecked = newCheckedState,
            error = null
        )

        // 保存到DataStore
        viewModelScope.launch {
            // The UI state is set first and synchronously, so the checkbox reacts at once; the
            // write to DataStore finishes later in this coroutine.
            DataStoreUtils.put(
                context,
                KEY_AGREEMENT_CHECKED,
                newCheckedState
            )

            // Logged only after put returns, so the message marks the point where the stored value
            // was written.
            LogUtils.d(TAG, "协议勾选状态已保存: $newCheckedState")
        }
    }

    /**
     * 发送验证码
     * 使用统一的验证码发送Hook
     */
    fun getVerificationCode() {
        // Snapshot taken before the coroutine starts; the number that is sent is the one in the
        // field at the moment of the tap.
        val currentState = _uiState.value
        val verificationState = verificationCodeState.value

        // 检查验证码发送状态
        if (!verificationState.canSend || verificationState.isSending || verificationState.isCountingDown) {
            // Checked in priority order: an in-flight send wins over a running countdown, and any
            // other refusal falls back to a generic message about sending too often.
            val errorMessage = when {
                verificationState.isSending -> context.getString(AppResources.string.error_verification_code_sending)
                // The remaining seconds fill the placeholder in the string, so a countDown of 30
                // shows a wait message with 30 in it.
                verificationState.isCountingDown -> context.getString(
                    AppResources.string.error_countdown_wait,
                    verificationState.countDown
                )

                else -> context.getString(AppResources.string.error_code_sending_too_frequent)
            }

            _uiState.value = currentState.copy(error = errorMessage)
            // No request is made and isLoading is left unchanged when sending is refused.
            return
        }

        viewModelScope.launch {
            // Re-reads the live state rather than the snapshot, so edits made since the tap are
            // not overwritten.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // LOGIN_SCENE equals the "login" key used for verificationCodeState, so the countdown
            // this send starts is the one checked by the guard above.
            sendVerificationCodeUseCase.sendVerificationCode(currentState.phoneNumber, LOGIN_SCENE)
                .onSuccess {
                    LogUtils.d(TAG, "验证码发送成功")
                    // On success the screen moves to code entry, and isLoading is reset in both
                    // branches.
                    _uiState.value = _uiState.value.copy(
                        loginMode = LoginMode.VerificationCode,
                        isLoading = false,
                        successMessage = context.getString(AppResources.string.success_verification_sent)
                    )
                }
                .onFailure { error ->
                    LogUtils.e(TAG, "验证码发送失败", error)
                    // Shows the exception message if there is one and otherwise a localized
                    // fallback.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = error.message ?: context.getString(AppResources.string.error_verification_send_failed)
                    )
                }
        }
    }

    /**
     * 执行登录
     * 包含协议勾选验证
     */
    fun login() {
        // Only the agreement is checked here; onLogin has already checked the lengths of the phone
        // number and the code before calling this.
        val currentState = _uiState.value

        // 协议勾选验证
        if (!currentState.isAgreementChecked) {
            _uiState.value = currentState.copy(
                error = context.getString(AppResources.string.error_agreement_not_checked)
            )
            return
        }

        // 执行登录
        viewModelScope.launch {
            // login hands the whole state snapshot to loginWithPhone, which calls the use case and
            // handles the result.
            loginWithPhone(currentState)
        }
    }

    /**
     * 第三方登录（带协议检查）
     * 调用前需要传入Activity实例
     * 如果协议未勾选，显示协议弹窗并保存待处理的第三方登录参数
     */
    fun thirdPartyLogin(type: LoginType, activity: Activity) {
        // Delegates unchanged to the agreement-checking variant, so both public entry points
        // behave the same.
        thirdPartyLoginWithAgreementCheck(type, activity)
    }

    /**
     * 第三方登录（带协议检查）
     * 检查协议勾选状态，如果未勾选则显示协议弹窗
     */
    fun thirdPartyLoginWithAgreementCheck(type: LoginType, activity: Activity) {
        val currentState = _uiState.value
        // When the agreement is already checked, the login starts at once and nothing is stored as
        // pending.
        if (currentState.isAgreementChecked) {
            // 协议已勾选，直接执行第三方登录
            executeThirdPartyLogin(type, activity)
        } else {
            // 协议未勾选，显示协议弹窗并保存待处理的登录参数
            _uiState.update {
                // The Activity is held in UI state until agreeAndLogin consumes it and sets the
                // entry back to null, or the dialog is dismissed, or the phone path's dialog drops it.
                it.copy(
                    showAgreementDialog = true,
                    pendingThirdPartyLogin = com.ld.acc.auth.ui.PendingThirdPartyLogin(type, activity)
                )
            }
        }
    }

    /**
     * 实际执行第三方登录的内部方法
     */
    private fun executeThirdPartyLogin(loginType: LoginType, activity: Activity) {
        // 启动第三方登录流程 - 设置第三方登录标志并显示启动提示
        _uiState.value = _uiState.value.copy(
            isLogging = true,
            error = null,
            successMessage = context.getString(
                AppResources.string.success_third_party_login_starting,
                loginType.getDisplayName(context)
            )
        )

        // Each branch sets isLogging false itself in its callbacks, except ONE_KEY.
        when (loginType) {
            LoginType.WECHAT -> {
                // 使用 loginUseCase 进行微信登录
                loginUseCase.executeThirdPartyLogin(
                    LoginType.WECHAT,
                    activity,
                    { sdkUser: SdkUser ->
                        navigator.navigateBack()
                        // The screen is left via navigateBack before the state update and before
                        // any pending navigation runs.
                        _uiState.value = _uiState.value.copy(
                            isLogging = false,
                            successMessage = context.getString(
                                AppResources.string.success_third_party_login,
                                loginType.getDisplayName(context)
                            ),
                            loggedInUser = sdkUser
                        )
                        // 执行登录前挂起的导航操作
                        navigationManager.executePendingNavigationAction(sdkUser) { deepLink ->
                            appNavigator.navigateToDeepLink(deepLink)
                        }
                    },
                    { error: Throwable ->
                        LogUtils.e(TAG, "微信登录失败", error)
                        // WeChat failures are logged and show the SDK message when present; the QQ
                        // branch below always shows the generic message.
                        _uiState.value = _uiState.value.copy(
                            isLogging = false,
                            error = error.message ?: context.getString(
                                AppResources.string.error_third_party_login_failed,
                                loginType.getDisplayName(context)
                            )
                        )
                        // cancelLogin drops any queued navigation and leaves the screen before the
                        // banned-account dialog is shown.
                        if (error is BannedLoginException) {
                            cancelLogin()
                            navigator.showAccountBannedDialog()
                        }
                    }
                )
            }

            // Same flow as WeChat, except that the failure callback does not log and ignores
            // error.message.
            LoginType.QQ -> {
                // 使用 loginUseCase 进行QQ登录
                loginUseCase.executeThirdPartyLogin(
                    LoginType.QQ,
                    activity,
                    { sdkUser: SdkUser ->
                        navigator.navigateBack()
                        _uiState.value = _uiState.value.copy(
                            isLogging = false,
                            successMessage = context.getString(
                                AppResources.string.success_third_party_login,
                                loginType.getDisplayName(context)
                            ),
                            loggedInUser = sdkUser
                        )
                        // 执行登录前挂起的导航操作
                        navigationManager.executePendingNavigationAction(sdkUser) { deepLink ->
                            appNavigator.navigateToDeepLink(deepLink)
                        }
                    },
                    { error: Throwable ->
                        _uiState.value = _uiState.value.copy(
                            isLogging = false,
                            error = context.getString(
                                AppResources.string.error_third_party_login_failed,
                                loginType.getDisplayName(context)
                            )
                        )
                        if (error is BannedLoginException) {
                            cancelLogin()
                            navigator.showAccountBannedDialog()
                        }
                    }
                )
            }

            // Reached only if a caller passes this type; phone login runs through onLogin and
            // login instead.
            LoginType.PHONE_VERIFICATION -> {
                // 手机验证码登录应该使用 login() 方法，这里不应该被调用
                LogUtils.w(TAG, "手机验证码登录应该使用 login() 方法")
                _uiState.value = _uiState.value.copy(
                    isLogging = false,
                    error = context.getString(AppResources.string.error_phone_verification_login_entry)
                )
            }

            // ONE_KEY takes no action in this method.
            LoginType.ONE_KEY -> {
                // 一键登录不在此处处理
            }
        }
    }

    /**
     * 显示手机号登录
     * 协议已勾选时显示手机号输入界面，否则显示协议弹窗
     */
    fun showPhoneLogin() {
        val currentState = _uiState.value

        // Shares the gate with third-party login, so the phone input screen never opens while the
        // agreement is unchecked.
        if (currentState.isAgreementChecked) {
            showPhoneInput()
        } else {
            showAgreementDialog()
        }
    }

    /**
     * 显示协议弹窗
     */
    private fun showAgreementDialog() {
        _uiState.update {
            // The pending third-party request is cleared so that agreeAndLogin, after the user
            // accepts, opens phone input and does not replay an earlier WeChat or QQ attempt.
            it.copy(
                showAgreementDialog = true,
                pendingThirdPartyLogin = null // 手机号登录不带上已取消的第三方登录
            )
        }
    }

    /**
     * 显示手机号输入界面
     */
    private fun showPhoneInput() {
        _uiState.update {
            // Clearing the code means a code typed for one number never carries over after going
            // back to phone input.
            it.copy(
                loginMode = LoginMode.PhoneInput,
                verificationCode = "", // 切换时清空验证码
                error = null
            )
        }
    }

    /**
     * 同意协议并执行登录
     * 从协议弹窗调用
     */
    fun agreeAndLogin() {

        // 隐藏协议弹窗
        hideAgreementDialog(keepPending = true)
        // 更新协议勾选状态并保存
        toggleAgreementChecked(forceTure = true)

        // 执行待处理的第三方登录
        val currentState = _uiState.value
        // Reads the state after the two calls above, so the pending entry kept by keepPending is
        // still present and the agreement is already true.
        if (currentState.pendingThirdPartyLogin != null) {
            // Runs the login before the entry is cleared; with the agreement now true, the method
            // does not park it again.
            executeThirdPartyLogin(
                currentState.pendingThirdPartyLogin.loginType,
                currentState.pendingThirdPartyLogin.activity
            )

            // 清除待处理的登录参数
            _uiState.update {
                it.copy(pendingThirdPartyLogin = null)
            }
        } else {
            // No pending request means the dialog was opened from the phone path, so accepting
            // leads to phone input.
            showPhoneInput()
        }

    }

    /**
     * 隐藏协议弹窗
     */
    fun hideAgreementDialog(keepPending: Boolean = false) {
        // takeIf keeps the pending request only when keepPending is true; a plain dismiss passes
        // false and drops it.
        _uiState.update {
            it.copy(showAgreementDialog = false, pendingThirdPartyLogin = it.pendingThirdPartyLogin?.takeIf { keepPending })
        }
    }

    /**
     * 取消登录
     * 清除待处理的导航操作并返回上一页
     */
    fun cancelLogin() {
        // Both queues are cleared so that no queued navigation or deep link runs after an aborted
        // or banned login.
        navigationManager.clearPendingNavigationAction()
        navigationManager.clearPendingDeepLink()
        LogUtils.d(TAG, "已清除待处理的导航操作")
        navigator.navigateBack()
    }

    /**
     * 删除缓存的手机号
     * 删除后更新UI状态中的缓存列表
     *
     * @param phoneNumber 要删除的手机号码
     */
    fun deleteCachedPhoneNumber(phoneNumber: String) {
        // The storage call returns the list that remains after the delete, which replaces the
        // cached list in state.
        viewModelScope.launch {
            // 删除手机号并获取更新后的列表
            val updatedPhones = phoneAccountHistoryStorage.deletePhoneNumber(phoneNumber)

            // 更新UI状态中的缓存手机号列表
            _uiState.update {
                // The dropdown stays open only if it was open and at least two numbers remain:
                // deleting one of three keeps it shown, deleting one of two hides it.
                it.copy(
                    cachedPhoneNumbers = updatedPhones,
                    // 根据剩余缓存手机号数量自动调整下拉列表显示状态
                    // 至少需要2条历史记录才显示下拉
                    showPhoneHistory = it.showPhoneHistory && updatedPhones.size > 1
                )
            }
        }
    }

    /**
     * 选择缓存的手机号
     * 将选中的手机号填入到输入框中，并隐藏下拉列表
     * 如果选中的手机号与当前手机号相同，则保留验证码；否则清空验证码
     *
     * @param phoneNumber 要选择的手机号码
     */
    fun selectCachedPhoneNumber(phoneNumber: String) {
        _uiState.update { currentState ->
            // 检查选中的手机号是否与当前手机号相同
            val shouldKeepVerificationCode = currentState.phoneNumber == phoneNumber

            // Picking the number already in the field keeps the typed code; any other number
            // clears it, as in updatePhoneNumber.
            currentState.copy(
                phoneNumberTextFieldValue = TextFieldValue(
                    text = phoneNumber,
                    selection = TextRange(phoneNumber.length) // 光标移到最后
                ),
                // 如果是相同的手机号，保留验证码；否则清空验证码
                verificationCode = if (shouldKeepVerificationCode) currentState.verificationCode else "",
                showPhoneHistory = false,   // 隐藏下拉列表
                error = null  // 清除错误信息
            )
        }
    }

    /**
     * 处理手机号输入框的焦点变化
     * 当获得焦点时显示缓存的手机号下拉列表，失去焦点时隐藏
     *
     * @param isFocused 是否获得焦点
     */
    fun onPhoneFocusChanged(isFocused: Boolean) {
        // The list is not shown with a single entry, because that number is already prefilled by
        // initializeState.
        _uiState.update { currentState ->
            currentState.copy(
                // 只有在有缓存手机号(2个及以上)且获得焦点时才显示下拉列表
                showPhoneHistory = isFocused && currentState.cachedPhoneNumbers.size > 1
            )
        }
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        // Also clears the error held by the shared code-sending state, so a message from either
        // source does not reappear.
        _uiState.value = _uiState.value.copy(error = null)
        // 同时清除验证码状态的错误
        sendVerificationCodeUseCase.clearError("login")
    }

    /**
     * 清除成功提示信息
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * 返回手机号登录界面
     * 从验证码界面返回手机号输入界面
     */
    fun onChangePhone() {
        // Returns without action unless the screen is on code entry.
        if (_uiState.value.loginMode != LoginMode.VerificationCode) {
            return
        }
        // 切换到手机号输入界面
        showPhoneInput()
    }

    /**
     * 登录处理
     * 负责验证输入并执行登录操作
     */
    fun onLogin() {
        // The checks run in order and stop at the first failure: the phone number, then the code,
        // then the agreement check inside login.
        val currentState = _uiState.value

        // 1. 手机号格式验证
        if (currentState.phoneNumber.length != 11) {
            // Only the length is checked here; any 11-character text passes this step.
            _uiState.value = currentState.copy(
                error = context.getString(AppResources.string.error_phone_format)
            )
            return
        }

        // 2. 验证码格式验证
        if (currentState.verificationCode.length != 4) {
            // Because updateVerificationCode strips non-digits, a length of 4 here means four
            // digits.
            _uiState.value = currentState.copy(
                error = context.getString(AppResources.string.error_verification_code_format)
            )
            return
        }

        // 3. 执行登录
        login()
    }

    companion object {
        /**
         * TAG is the tag used by every log call in this class.
         */
        private const val TAG = "LoginViewModel"

        // DataStore键名
        private const val KEY_AGREEMENT_CHECKED = "agreement_checked"

        // 场景标识
        private const val LOGIN_SCENE = "login"
    }
}
