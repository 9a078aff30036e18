package com.ld.acc.core.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import com.ld.acc.core.R
import com.ld.acc.core.ext.safeResume
import com.ld.acc.core.util.LogUtils
import com.ld.sdk.account.CZLoginPayMgr
import com.ld.sdk.account.entry.VerifyCodeType
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 账号 SDK 门面：初始化与自动登录、验证码、一键登录、第三方登录、绑定手机、资料修改、实名、注销与支付
 *
 * 各接口均把 SDK 回调转成 [Result]。
 */
object UserSdkManager : CoroutineScope by MainScope() {

    private const val TAG = "UserSdkManager"

    /** 一键登录取号超时（毫秒） */
    private const val ONE_KEY_TIMEOUT = 5000

    /** 环境检测类型：登录 */
    private const val SERVICE_TYPE_LOGIN = 2

    @Volatile
    var initialized = false

    /** 运营商一键登录是否可用（环境检测结果） */
    @Volatile
    var oneKeyLoginAvailable = false

    private val sdk: CZLoginPayMgr get() = CZLoginPayMgr.getInstance()

    fun isInitialized(): Boolean = initialized

    /** 当前登录用户（本地缓存），未登录为 null */
    val userInfoLocal: SdkUser?
        @JvmName("userInfoLocalValue") get() = getUserInfoLocal()

    fun getUserInfoLocal(): SdkUser? = sdk.curSession?.toSdkUser()

    fun getDeviceId(): String = sdk.deviceId

    fun emptyAction() {}

    /**
     * 初始化 SDK，成功后自动登录并回调结果
     */
    fun init(
        application: Application,
        onInitialized: (() -> Unit)? = null,
        onAutoLogined: (suspend (Boolean, SdkUser?) -> Unit)? = null,
    ) {
        sdk.init(application, InitRequestCallback(onInitialized, application, onAutoLogined))
    }

    /**
     * 检测一键登录环境，可用时预取号
     */
    fun checkEnvAvailableAndAccelerate(context: Context) {
        val helper = PhoneNumberAuthHelper.getInstance(context, null)
        helper.setAuthListener(AccelerateTokenListener(helper))
        helper.checkEnvAvailable(SERVICE_TYPE_LOGIN)
    }

    suspend fun autoLogin(): Result<SdkUser> = suspendCancellableCoroutine { continuation ->
        sdk.autoLogin(AutoLoginListener(continuation))
    }

    suspend fun sendPhoneVerifyCode(phone: String, type: VerifyCodeType): Result<Boolean> =
        suspendCancellableCoroutine { continuation ->
            sdk.sendVerifyCode(phone, type, SendPhoneVerifyCodeCallback(continuation, type))
        }

    suspend fun phoneVerifyCodeLogin(phone: String, verifyCode: String): Result<SdkUser> =
        suspendCancellableCoroutine { continuation ->
            sdk.phoneLogin(phone, verifyCode, PhoneVerifyCodeLoginListener(continuation))
        }

    /**
     * 准备一键登录页：设置授权页样式
     */
    fun oneKeyLoginPrepare(
        activity: Activity,
        loginText: String?,
        onSwitchPhone: (Boolean) -> Unit,
        onSwitchWechat: (() -> Unit) -> Unit,
        onSwitchQQ: () -> Unit,
        onCancel: (() -> Unit)?,
    ) {
        val helper = PhoneNumberAuthHelper.getInstance(activity, null)
        AuthUIConfigHelper.configureAuthHelper(helper)
        helper.setAuthUIConfig(AuthUIConfigHelper.createCompatibleUIConfig(activity))
        // 授权页的关闭、切换手机号/微信登录；未勾选协议时先弹隐私确认，确认后由隐私弹窗完成切换
        // （授权页没有 QQ 入口，onSwitchQQ 不会被调用）
        val tempPhoneLogin = Ref.BooleanRef()
        val tempWechatLogin = Ref.BooleanRef()
        helper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.layout_one_key_login,
                OneKeyLoginViewDelegate(
                    loginText, activity, helper, onCancel, onSwitchPhone, tempPhoneLogin, onSwitchWechat, tempWechatLogin,
                ),
            ).build(),
        )
        helper.addPrivacyAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.layout_one_key_privacy_alert,
                OneKeyLoginPrepareDelegate(helper, tempWechatLogin, onSwitchWechat, tempPhoneLogin, onSwitchPhone),
            ).build(),
        )
        LogUtils.d(TAG, "oneKeyLoginPrepare, loginText = $loginText")
    }

    /**
     * 一键登录：取运营商 token 后交给账号 SDK 登录
     */
    suspend fun oneKeyLogin(activity: Activity): Result<SdkUser> = suspendCancellableCoroutine { continuation ->
        val helper = PhoneNumberAuthHelper.getInstance(activity, null)
        helper.setAuthListener(object : TokenResultListener {
            override fun onTokenSuccess(result: String?) {
                val json = runCatching { JSONObject(result.orEmpty()) }.getOrNull()
                if (json?.optString("code") != PhoneNumberAuthHelper.CODE_GET_TOKEN_SUCCESS) return
                helper.setAuthListener(null)
                helper.quitLoginPage()
                sdk.oneKeyLogin(json.optString("token"), OneKeyLoginListener(continuation))
            }

            override fun onTokenFailed(result: String?) {
                helper.setAuthListener(null)
                helper.quitLoginPage()
                val code = runCatching { JSONObject(result.orEmpty()).optString("code") }.getOrNull()
                if (code == PhoneNumberAuthHelper.CODE_USER_CANCEL) {
                    continuation.safeResume(Result.failure(CancelOneKeyLoginException()))
                } else {
                    continuation.safeResume(Result.failure(Exception("一键登录失败")))
                }
            }
        })
        helper.getLoginToken(activity, ONE_KEY_TIMEOUT)
    }

    /**
     * 微信授权并检查该微信账号（是否存在、是否已绑定手机）
     */
    suspend fun getWXAuthAndCheck(activity: Activity): Result<SdkCheckThirdAccountResult> =
        suspendCancellableCoroutine { continuation ->
            sdk.checkThirdAccount("wx", WxAuthCheckCallback(continuation))
        }

    /**
     * 微信登录，微信账号未绑定手机时带上手机号与验证码
     */
    suspend fun wxQQLogin(phone: String, verifyCode: String): Result<SdkUser> =
        suspendCancellableCoroutine { continuation ->
            sdk.thirdLogin("wx", phone, verifyCode, WxQQLoginCallback(continuation))
        }

    suspend fun qqLogin(activity: Activity): Result<SdkUser> = suspendCancellableCoroutine { continuation ->
        sdk.thirdLogin("qq", null, null, QqLoginCallback(continuation))
    }

    suspend fun bindWx(context: Context): Result<SdkUser> = suspendCancellableCoroutine { continuation ->
        sdk.bindWx(BindWxCallback(continuation))
    }

    suspend fun bindPhone(bindPhone: String, verifyCode: String): Result<Boolean> =
        suspendCancellableCoroutine { continuation ->
            sdk.bindPhone(bindPhone, verifyCode, BindPhoneCallback(continuation))
        }

    suspend fun verifyCodeVerify(phone: String, verifyCode: String, type: VerifyCodeType): Result<Boolean> =
        suspendCancellableCoroutine { continuation ->
            sdk.verifyCode(phone, verifyCode, type, VerifyCodeVerifyCallback(continuation))
        }

    suspend fun modifyBindPhone(phone: String, modifyPhone: String, verifyCode: String): Result<Boolean> =
        suspendCancellableCoroutine { continuation ->
            sdk.modifyPhone(modifyPhone, verifyCode, ModifyBindPhoneCallback(continuation, phone, modifyPhone))
        }

    /** 注销账号（验证码已在注销验证步骤校验） */
    suspend fun destroyAccount(): Result<Boolean> = suspendCancellableCoroutine { continuation ->
        sdk.destroyAccount(DestroyAccountCallback(continuation))
    }

    suspend fun updateNickName(nickName: String): Result<Boolean> = suspendCancellableCoroutine { continuation ->
        sdk.updateNickname(nickName, UpdateNickNameCallback(continuation))
    }

    suspend fun uploadAvatar(imagePath: String): Result<String> = suspendCancellableCoroutine { continuation ->
        sdk.uploadAvatar(imagePath, UploadAvatarCallback(continuation))
    }

    suspend fun realNameAuth(realName: String, idCard: String): Result<RealNameAuthResult> =
        suspendCancellableCoroutine { continuation ->
            sdk.realNameAuth(realName, idCard, RealNameAuthCallback(continuation))
        }

    fun logout() {
        sdk.logout()
    }

    /**
     * 订单支付
     */
    suspend fun orderPay(
        activity: Activity,
        payMethod: PayMethod,
        orderId: String,
        amount: Long,
        productId: String?,
        productName: String?,
        productDesc: String?,
        userId: String?,
        couponId: Int?,
        gameId: String?,
        channel: String?,
        sunChannel: String?,
        appSecret: String?,
    ): Result<PayResult> = suspendCancellableCoroutine { continuation ->
        LogUtils.d(TAG, "orderPay, orderId = $orderId, amount = $amount, method = ${payMethod.code}")
        sdk.orderPay(
            activity, payMethod.code, orderId, amount, productId, productName, productDesc, couponId,
            gameId, channel, sunChannel, appSecret, OrderPayCallback(continuation),
        )
    }
}
