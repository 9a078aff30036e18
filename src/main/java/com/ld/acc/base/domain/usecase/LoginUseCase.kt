/*
 * Signs a user in through four strategies (one-key, WeChat, QQ, phone code), each wrapping one
 * UserSdkManager call and returning a Result<SdkUser>. The callback entry points launch on the
 * MainScope this singleton delegates to and route each outcome to a success, cancel or failure
 * callback. executeOneKeyLoginFlow first registers the one-key page's switch callbacks through
 * prepareOneKeyLogin and then runs the ONE_KEY strategy. The suspend entry points report analytics
 * and, on success, write the user into the shared login state and start user-info fetch and early
 * init in the background. logout tears down SDK, accelerator and web state and then clears local
 * login state.
 */
package com.ld.acc.base.domain.usecase

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.trackAdLogin
import com.ld.acc.core.analytics.trackAdRegister
import com.ld.acc.core.analytics.trackLoginResult
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.auth.UserStateWriter
import com.ld.acc.core.data.module.toAuthTokenModel
import com.ld.acc.core.data.module.toUser
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage
import com.ld.acc.core.domain.usecase.EarlyInitUseCase
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.sdk.BannedLoginException
import com.ld.acc.core.sdk.CancelOneKeyLoginException
import com.ld.acc.core.sdk.SdkUser
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.util.EmulatorUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.ValidationUtils
import com.ld.acc.core.widget.WebSessionCleaner
import com.ld.acc.ui.AppResources
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 登录业务用例
 */
@Singleton
class LoginUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userState: UserStateReader,
    private val userStateWriter: UserStateWriter,
    internal val fetchUserInfoUseCase: FetchUserInfoUseCase,
    internal val earlyInitUseCaseProvider: Provider<EarlyInitUseCase>,
    private val acceleratorSdkManager: AcceleratorSdkManager,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase,
    private val phoneAccountHistoryStorage: PhoneAccountHistoryStorage,
    internal val appNavigator: AppNavigator,
    private val webSessionCleaner: WebSessionCleaner,
) : CoroutineScope by MainScope() {

    /**
     * Parameters are untyped varargs that each implementation casts by position. A wrong type or a
     * missing argument therefore throws, and the try blocks in loginWithThirdParty and
     * loginWithPhone turn that exception into a failure Result.
     */
    interface LoginStrategy {
        suspend fun execute(vararg params: Any): Result<SdkUser>
    }

    /**
     * 一键登录策略
     */
    inner class OneKeyLoginStrategy : LoginStrategy {
        /**
         * Expects params[0] to be the Activity that hosts the one-key page; any further arguments
         * are ignored.
         */
        override suspend fun execute(vararg params: Any): Result<SdkUser> {
            val activity = params[0] as Activity
            return UserSdkManager.oneKeyLogin(activity)
        }
    }

    /**
     * 微信登录策略
     */
    inner class WechatLoginStrategy : LoginStrategy {
        /**
         * The vararg entry passes no onSuccess. loginWithThirdParty calls the two-argument
         * overload directly instead, so that its callback reaches the point right after
         * authorization.
         */
        override suspend fun execute(vararg params: Any): Result<SdkUser> {
            val activity = params[0] as Activity
            return execute(activity, null)
        }

        /**
         * Authorizes with WeChat first. If the authorized account has no phone number, it suspends
         * on a dialog flow and returns the locally stored user. Otherwise it completes the login
         * through wxQQLogin.
         */
        suspend fun execute(activity: Activity, onSuccess: (() -> Unit)?): Result<SdkUser> {
            // 获取微信授权
            val authResult = UserSdkManager.getWXAuthAndCheck(activity)

            if (!authResult.isSuccess) {
                // A failed authorization that carries no exception is given an empty Exception, so
                // callers always get a throwable.
                return Result.failure(authResult.exceptionOrNull() ?: Exception(""))
            }

            // onSuccess fires once authorization succeeds, before the bind-phone dialog or the
            // final SDK login. Main.immediate runs it on the main thread and skips a redispatch
            // when the code is already there.
            withContext(Dispatchers.Main.immediate) { onSuccess?.invoke() }
            // A null check result skips the dialog and takes the already-bound path below.
            val checkResult = authResult.getOrNull()
            // 如果第三方账号未绑定手机号
            if (checkResult != null && checkResult.phone.isNullOrEmpty()) {
                // 显示弹窗并等待其关闭
                appNavigator.awaitNavigation {
                    // The dialog ignores back presses and outside taps, so only its two buttons,
                    // or the bind-phone dialog that replaces it, can end the awaited navigation.
                    navigateToCustomDialog {
                        // 确定 opens the bind-phone dialog (its close and success end the wait); 取消 goes back.
                        var bindPhone by remember { mutableStateOf(false) }
                        // bindPhone is remembered across recompositions. Once 确定 sets it, the
                        // prompt is replaced in the same composition by WechatBindPhoneDialog,
                        // which is built with this use case.
                        if (bindPhone) with(WechatBindPhoneDialog(this@LoginUseCase)) { invoke() } else
                        Dialog(
                            onDismissRequest = {},
                            properties = DialogProperties(
                                dismissOnBackPress = false,
                                dismissOnClickOutside = false,
                                usePlatformDefaultWidth = true
                            )
                        ) {
                            // A white card with 10dp rounded corners and 20dp inner padding, sized
                            // by the dialog's platform default width.
                            Box(
                                modifier = Modifier
                                    .background(Color.White, RoundedCornerShape(10.dp))
                                    .padding(20.dp)
                            ) {
                                // 主内容
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "安全提示",
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                    // trimIndent removes the shared leading indentation, so the
                                    // two sentences render as two lines without leading spaces.
                                    Text(
                                        text = """
                                        为了确保您的账号安全，请使用常用手机号登录或注册。
                                        若您持有的账号并非原注册手机号，登录成功后将无法保证账号的安全性。
                                    """.trimIndent(),
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Start
                                    )
                                    Spacer(modifier = Modifier.height(20.dp))
                                    // Both buttons take weight 1f, so after the 12dp spacer they
                                    // split the row's width equally.
                                    Row(modifier = Modifier.fillMaxWidth()) {
                                        // After cancelling, execution resumes at getUserInfoLocal.
                                        // With no bound mobile, that check returns a failure.
                                        Button(
                                            onClick = { WechatBindPhoneDialog.navigateBack(this@LoginUseCase) },
                                            modifier = Modifier.weight(1f),
                                            colors = ButtonDefaults.buttonColors(
                                                containerColor = Color(0xFF0B9FF3), // 蓝色
                                                contentColor = Color.White
                                            )
                                        ) { Text("取消") }
                                        Spacer(modifier = Modifier.width(12.dp))
                                        Button(
                                            onClick = { bindPhone = true },
                                            modifier = Modifier.weight(1f),
                                            colors = ButtonDefaults.buttonColors(
                                                containerColor = Color.Red,
                                                contentColor = Color.White
                                            )
                                        ) { Text("确定") }
                                    }
                                }
                            }
                        }
                    }
                }
                // 绑定完手机号后，从本地获取用户信息
                var userInfo = UserSdkManager.getUserInfoLocal()
                // After the wait, success depends only on whether the local user now has a
                // non-blank mobile. A cancelled or failed bind yields a failure with an empty
                // message.
                if (userInfo?.mobile.isNullOrBlank()) {
                    return Result.failure(
                        Exception("")
                    )
                } else {
                    // 标记是用户的微信绑定手机号首次绑定成功
                    userInfo = userInfo!!.copy(isThirdAccountJustBindPhone = true)
                }
                // This path returns the local user directly and never calls wxQQLogin. The flag
                // set above makes loginWithThirdParty report the status BINDPHONE.
                return Result.success(userInfo)
            } else {
                // 手机号已绑定，稍作等待
                delay(200)
                LogUtils.d("UserSdkManager", "微信登录成功，用户已绑定手机号")
            }

            // Reached only when the account already has a phone number or the check result was
            // null. The SDK result is returned unchanged.
            return UserSdkManager.wxQQLogin("", "")
        }
    }

    /**
     * Expects params[0] to be an Activity. Unlike WeChat, QQ has no bind-phone step.
     */
    inner class QQLoginStrategy : LoginStrategy {
        override suspend fun execute(vararg params: Any): Result<SdkUser> {
            val activity = params[0] as Activity
            return UserSdkManager.qqLogin(activity)
        }
    }

    /**
     * Expects params[0] to be the phone number and params[1] the code, both Strings.
     */
    inner class PhoneVerificationLoginStrategy : LoginStrategy {
        override suspend fun execute(vararg params: Any): Result<SdkUser> {
            val phoneNumber = params[0] as String
            val verificationCode = params[1] as String

            // 验证手机号格式
            if (!ValidationUtils.isValidPhoneNumber(phoneNumber)) {
                // Both checks return before any SDK call, and each carries a localized message.
                return Result.failure(IllegalArgumentException(context.getString(AppResources.string.error_phone_format)))
            }

            // 验证验证码不为空
            if (verificationCode.isEmpty()) {
                // Only emptiness is checked here, so a code of spaces still reaches the SDK.
                return Result.failure(IllegalArgumentException(context.getString(AppResources.string.error_verification_code_format)))
            }

            return UserSdkManager.phoneVerifyCodeLogin(phoneNumber, verificationCode)
        }
    }

    /**
     * Built once when the class is constructed. The strategies are inner classes so they can use
     * context and appNavigator. Each has no fields of its own, so every call reuses one instance
     * per login type.
     */
    private val loginStrategies = mapOf(
        LoginType.ONE_KEY to OneKeyLoginStrategy(),
        LoginType.WECHAT to WechatLoginStrategy(),
        LoginType.QQ to QQLoginStrategy(),
        LoginType.PHONE_VERIFICATION to PhoneVerificationLoginStrategy()
    )

    /**
     * 执行一键登录流程
     *
     * 包含完整的一键登录流程：
     * - 准备阶段：调用 prepareOneKeyLogin
     * - 执行阶段：执行一键登录逻辑
     * - 失败阶段：提示、关闭认证页并切回原页面
     *
     * @param activity Activity 上下文
     */
    fun executeOneKeyLoginFlow(
        activity: Activity,
        onLoginSuccess: (SdkUser) -> Unit,
        onLoginNormal: (Boolean) -> Unit,
        onLoginFailed: (Throwable) -> Unit,
        onCancel: (() -> Unit)? = null,
    ) {
        // 模拟器不支持一键登录
        if (EmulatorUtils.isEmulator()) {
            // On an emulator neither prepare nor the one-key strategy runs. Control goes straight
            // to onLoginNormal with false.
            onLoginNormal(false)
            // This return is needed because prepareOneKeyLogin's own emulator check would not stop
            // the ONE_KEY login that follows.
            return
        }

        // 准备一键登录
        prepareOneKeyLogin(
            activity = activity,
            loginText = settingsPreferencesUseCase.appPropState.value.loginText,
            onSwitchPhone = onLoginNormal,
            onSwitchWechat = { onPreSuccess ->
                executeThirdPartyLogin(
                    loginType = LoginType.WECHAT,
                    activity = activity,
                    onSuccess = onLoginSuccess,
                    onFailure = onLoginFailed,
                    onPreSuccess = onPreSuccess
                )
            },
            onSwitchQQ = {
                executeThirdPartyLogin(
                    loginType = LoginType.QQ,
                    activity = activity,
                    onSuccess = onLoginSuccess,
                    onFailure = onLoginFailed,
                )
            },
            onCancel = onCancel
        )

        // 执行一键登录
        executeThirdPartyLogin(
            loginType = LoginType.ONE_KEY,
            activity = activity,
            onSuccess = onLoginSuccess,
            onFailure = { error ->
                if (error is BannedLoginException) {
                    // A banned error goes to onLoginFailed without a toast here, because
                    // loginWithThirdParty already toasts banned one-key failures.
                    onLoginFailed(error)
                } else {
                    // Other one-key failures are not toasted by loginWithThirdParty, so this is
                    // the only message the user sees for them.
                    ToastUtils.showShortToast(context.getString(AppResources.string.one_key_login_fail_try_other_way))
                    // 主动关闭认证页面
                    PhoneNumberAuthHelper.getInstance(activity, null).quitLoginPage()
                    // 切回原页面
                    onLoginNormal(false)
                }
            },
            onCancel = onCancel
        )
    }

    /**
     * 执行第三方登录流程
     *
     * 一键登录（[LoginType.ONE_KEY]）与微信/QQ 等共用入口。
     * 手机验证码登录请使用 [loginWithPhone]。
     */
    fun executeThirdPartyLogin(
        loginType: LoginType,
        activity: Activity,
        onSuccess: (SdkUser) -> Unit,
        onFailure: (Throwable) -> Unit,
        onCancel: (() -> Unit)? = null,
        onPreSuccess: (() -> Unit)? = null
    ) {
        // PHONE_VERIFICATION throws IllegalArgumentException synchronously, before any coroutine
        // starts.
        require(loginType != LoginType.PHONE_VERIFICATION) {
            "手机验证码登录请使用 executePhoneLogin 方法"
        }

        // Runs on this class's MainScope, so every callback below is invoked on the main thread.
        launch {
            try {
                val result = loginWithThirdParty(
                    loginType = loginType,
                    activity = activity,
                    onSuccess = onPreSuccess
                )
                when {
                    result.isSuccess -> {
                        onSuccess(result.getOrThrow())
                    }

                    // One-key cancellation goes to onCancel, not onFailure. When onCancel is null,
                    // the cancellation is dropped silently.
                    result.exceptionOrNull() is CancelOneKeyLoginException -> {
                        onCancel?.invoke()
                    }

                    else -> {
                        // When no exception is available, a message is built from the login type's
                        // displayName.
                        onFailure(
                            result.exceptionOrNull()
                                ?: Exception("${loginType.displayName}失败")
                        )
                    }
                }
            } catch (e: Exception) {
                // This also catches exceptions thrown by onSuccess or onCancel, so a callback that
                // throws ends up in onFailure.
                LogUtils.e("LoginUseCase", "${loginType.displayName}异常", e)
                onFailure(e)
            }
        }
    }

    /**
     * 执行第三方登录（一键、微信、QQ）
     *
     * 上报登录结果，成功时保存登录状态；一键登录成功后记录手机号。
     */
    suspend fun loginWithThirdParty(
        loginType: LoginType,
        activity: Activity,
        onSuccess: (() -> Unit)? = null,
    ): Result<SdkUser> {
        // Checked again here because this suspend function can be called directly, without
        // executeThirdPartyLogin.
        require(loginType != LoginType.PHONE_VERIFICATION) {
            "手机验证码登录请使用 loginWithPhone 方法"
        }
        // Any type missing from loginStrategies returns a failure Result instead of throwing.
        val strategy = loginStrategies[loginType]
            ?: return Result.failure(IllegalArgumentException("不支持的登录类型: $loginType"))

        return try {
            val result = when (loginType) {
                // WeChat fires onSuccess inside its strategy, right after authorization. Every
                // other type fires it just below, only after the whole strategy has succeeded.
                LoginType.WECHAT -> (strategy as WechatLoginStrategy).execute(activity, onSuccess)
                else -> strategy.execute(activity)
            }
            // 微信登录在策略内部回调
            if (result.isSuccess && loginType != LoginType.WECHAT) {
                withContext(Dispatchers.Main.immediate) { onSuccess?.invoke() }
            }

            // One-key outcomes are sent to trackLoginResult only on success; one-key failures are
            // not tracked here.
            if (loginType == LoginType.ONE_KEY) {
                if (result.isSuccess) {
                    AnalyticsManager.trackLoginResult(
                        loginType.displayName,
                        if (result.isSuccess) "SUCCESS" else "FAIL",
                        result.exceptionOrNull()?.message ?: ""
                    )
                }
            } else {
                // Order matters: a just-bound WeChat user is also a success, so BINDPHONE must be
                // tested first. For example, a result with isThirdAccountJustBindPhone = true
                // reports BINDPHONE, not SUCCESS.
                val status = when {
                    result.getOrNull()?.isThirdAccountJustBindPhone == true -> "BINDPHONE"
                    result.isSuccess -> "SUCCESS"
                    else -> "FAIL"
                }
                AnalyticsManager.trackLoginResult(
                    loginType.displayName,
                    status,
                    result.exceptionOrNull()?.message ?: ""
                )
            }

            if (!result.isSuccess) {
                // Non-one-key failures always toast their message. A one-key failure toasts only
                // when banned, because executeOneKeyLoginFlow shows its own message for the other
                // cases.
                if (loginType != LoginType.ONE_KEY || result.exceptionOrNull() is BannedLoginException) {
                    ToastUtils.showShortToast(result.exceptionOrNull()?.message)
                }
                LogUtils.e(
                    "LoginUseCase",
                    "${loginType.displayName}失败",
                    result.exceptionOrNull() ?: Exception("登录失败")
                )
                // The failure returns before any login state is written.
                return result
            }

            val sdkUser = result.getOrThrow()
            // isRegister picks the ad event: a register event for a new account, a login event
            // otherwise.
            if (sdkUser.isRegister) {
                AnalyticsManager.trackAdRegister(sdkUser.uid)
            } else {
                AnalyticsManager.trackAdLogin(sdkUser.uid)
            }
            // Login state is written here, before the one-key mobile is added to the phone
            // history.
            processLoginResult(sdkUser, loginType)
            if (loginType == LoginType.ONE_KEY) {
                // Only one-key logins record the mobile in history, and a null mobile records
                // nothing.
                sdkUser.mobile?.let { phoneAccountHistoryStorage.recordSuccessfulLogin(it) }
            }
            LogUtils.d("LoginUseCase", "${loginType.displayName}成功: ${sdkUser.nickname}")
            result
        } catch (e: Exception) {
            // Exceptions from casts, analytics or processLoginResult are logged and returned as a
            // failure Result instead of being rethrown.
            LogUtils.e("LoginUseCase", "${loginType.displayName}异常", e)
            Result.failure(e)
        }
    }

    /**
     * 执行手机验证码登录流程
     *
     * 专门处理手机验证码登录，自动传入手机号和验证码参数。
     */
    suspend fun loginWithPhone(
        phoneNumber: String,
        verificationCode: String,
    ): Result<SdkUser> {
        val loginType = LoginType.PHONE_VERIFICATION
        // The non-null assertion holds because loginStrategies always contains PHONE_VERIFICATION.
        val strategy = loginStrategies[loginType]!!

        return try {
            val result = strategy.execute(phoneNumber, verificationCode)
            // Unlike one-key, both outcomes are tracked. No toast is shown on failure, so the
            // caller must display the error.
            AnalyticsManager.trackLoginResult(
                loginType.displayName,
                if (result.isSuccess) "SUCCESS" else "FAIL",
                result.exceptionOrNull()?.message ?: ""
            )
            if (result.isSuccess) {
                val sdkUser = result.getOrThrow()
                if (sdkUser.isRegister) {
                    AnalyticsManager.trackAdRegister(sdkUser.uid)
                } else {
                    AnalyticsManager.trackAdLogin(sdkUser.uid)
                }
                // Uses the same post-login steps as third-party login but records no phone
                // history.
                processLoginResult(sdkUser, loginType)
                LogUtils.d("LoginUseCase", "${loginType.displayName}成功: ${sdkUser.nickname}")
                result
            } else {
                LogUtils.e(
                    "LoginUseCase",
                    "${loginType.displayName}失败",
                    result.exceptionOrNull() ?: Exception("登录失败")
                )
                result
            }
        } catch (e: Exception) {
            LogUtils.e("LoginUseCase", "${loginType.displayName}异常", e)
            Result.failure(e)
        }
    }

    /**
     * 处理登录结果
     */
    private suspend fun processLoginResult(
        sdkUser: SdkUser,
        loginType: LoginType,
    ) {
        // 1. 将SdkUser转换为UI User和AuthTokenModel
        val authToken = sdkUser.toAuthTokenModel()
        // Both the UI user and the auth token are derived from the same SdkUser before state is
        // written.
        val user = sdkUser.toUser()

        // State is written first, then the two coroutines below are launched. This function
        // returns without waiting for either of them.
        userStateWriter.logIn(user, authToken)
        // 2. 登录后获取用户信息
        try {
            // The user-info fetch runs in its own coroutine on this scope, concurrently with early
            // init. Neither is ordered relative to the other.
            launch { FetchUserInfoAfterLogin(this@LoginUseCase)() }
            LogUtils.d("LoginUseCase", "登录后用户信息获取完成")
        } catch (e: Exception) {
            LogUtils.e("LoginUseCase", "登录后获取用户信息失败", e)
        }

        // 3. 其他后台操作异步执行
        launch {
            // Early init runs asynchronously and does not delay the login result returned to the
            // caller.
            EarlyInitAfterLogin(this@LoginUseCase)()
        }
    }

    /**
     * 刷新用户信息
     *
     * @return 刷新结果，成功返回 true，失败返回错误信息
     */
    suspend fun refreshUserInfo(): Result<Boolean> {
        // With no login, this returns a failure at once and never calls the fetch use case.
        return if (userState.isLogin()) {
            fetchUserInfoUseCase.refreshUserInfo()
        } else {
            LogUtils.e("LoginUseCase", "用户未登录，无法刷新用户信息")
            Result.failure(Exception("用户未登录"))
        }
    }

    /**
     * 用户登出
     */
    suspend fun logout() {
        // The steps run in order: clear the analytics user, delete the accelerator token, stop
        // acceleration, log out of the SDK, clear web sessions, and finally clear local state. If
        // any step throws, the remaining steps are skipped and the error is only logged; local
        // state is cleared even then.
        try {
            AnalyticsManager.setUserId(null)
            acceleratorSdkManager.deleteUserToken()
            acceleratorSdkManager.stopAcceleration()
            UserSdkManager.logout()
            webSessionCleaner.clearAll()
            LogUtils.d("LoginUseCase", "登出成功")
        } catch (e: Exception) {
            LogUtils.e("LoginUseCase", "登出异常", e)
        } finally {
            userStateWriter.logout()
        }
    }

    /**
     * 准备一键登录功能
     *
     * 模拟器上不执行，其余情况调用 SDK 准备一键登录：
     *
     * @param activity Activity 上下文
     * @param loginText 登录文字（可选）
     * @param onSwitchPhone 切换手机号登录的回调
     * @param onSwitchWechat 切换微信登录的回调
     * @param onSwitchQQ 切换QQ登录的回调
     * @param onCancel 取消一键登录的回调
     */
    fun prepareOneKeyLogin(
        activity: Activity,
        loginText: String?,
        onSwitchPhone: (Boolean) -> Unit,
        onSwitchWechat: (() -> Unit) -> Unit,
        onSwitchQQ: () -> Unit,
        onCancel: (() -> Unit)? = null,
    ) {
        // Repeats the emulator guard so that direct callers also skip preparation.
        if (EmulatorUtils.isEmulator()) return
        try {
            // The five callbacks are passed through unchanged, and UserSdkManager decides when
            // each one fires.
            UserSdkManager.oneKeyLoginPrepare(
                activity,
                loginText,
                onSwitchPhone,
                onSwitchWechat,
                onSwitchQQ,
                onCancel
            )
        } catch (e: Exception) {
            // This falls back through the same onSwitchPhone(false) path that
            // executeOneKeyLoginFlow takes on emulators.
            LogUtils.e("LoginUseCase", "准备一键登录失败", e)
            // 准备失败时也触发切换回调，确保用户可以继续操作
            onSwitchPhone(false)
        }
    }

    companion object {
        private const val TAG = "LoginUseCase"
    }
}
