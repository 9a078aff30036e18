package com.ld.acctor

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ld.acc.auth.navigation.navigateToLogin
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.base.domain.usecase.tapOnOneKeyPage
import com.ld.acc.core.R
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.widget.LdBoostBridgeOperations
import com.ld.acc.core.widget.WebViewViewModel
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import com.ld.hybridge.BridgeJsonObject
import com.ld.hybridge.CapabilityException
import com.ld.hybridge.CapabilityRequest
import com.ld.hybridge.MutableBridgeCancellationSignal
import com.ld.hybridge.TrustedOrigin
import com.ld.hybridge.parseBridgeJson
import com.ld.sdk.account.entry.VerifyCodeType
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in and purchase as a user meets them from MainActivity: the login page's agreement dialog, and a purchase the
 * shop page starts while logged out, which opens the one-key page.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInAndPayStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        UserSdkManager.logout()
        finishDataStoreWrites()
    }

    /** Launches the app; the start-up announcement (shown once) is closed if the dialog chain puts it over the home screen */
    private fun launch(): MainActivity {
        val activity = AppStart.launch(compose).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.waitForIdle()
        if ("关闭" in AppStart.texts(compose)) compose.onNodeWithText("关闭").performClick()
        return activity
    }

    /** Job 10: on the login page (where the app falls back without one-key login) 微信登录 asks for the agreement, and its 同意 signs in. */
    @Test
    fun agreementDialogConfirmSignsInWithWechat() {
        val activity = launch()
        // This device's WeChat account was bound to a phone before
        val phone = "13800000201"
        await("code") { UserSdkManager.sendPhoneVerifyCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS) }
        val bound = await("bind") { UserSdkManager.wxQQLogin(phone, AppStart.backend.lastSmsCode(phone)!!) }.getOrThrow()
        UserSdkManager.logout()

        activity.navigationManager.executeIfNavReady { it.navigateToLogin() }
        AppStart.waitForText(compose, "微信登录")
        compose.onNodeWithText("微信登录").performClick()
        AppStart.waitForText(compose, "同意并继续")
        compose.onNodeWithText("同意并继续").performClick()
        awaitUntil("wechat login") { activity.userReader.isLogin() }
        assertEquals(bound.uid, activity.userReader.userId())
    }

    /** Job 29: a purchase the shop page starts while logged out is answered once the one-key login and the real-name page are done with. */
    @Test
    fun loggedOutPurchaseIsAnsweredAfterTheLogin() {
        val activity = launch()
        compose.onNodeWithText("趣氪8").performClick()
        compose.waitUntil(15_000) { AppStart.findWebView(activity.window.decorView) != null }
        // The shop page's ldboost operations on the WebView the app made for it
        val operations = LdBoostBridgeOperations(
            AppStart.findWebView(activity.window.decorView)!!, activity.userReader, activity.appNavigator,
            AppStart.viewModel<WebViewViewModel>(activity).accountRepository,
        )
        val order = """{"payMethod":"AliPay","productId":"101","productName":"月卡","productDesc":"30天会员","productAmount":"15"}"""
        val payment = CoroutineScope(Dispatchers.IO).async {
            runCatching {
                operations.invoke("pay", CapabilityRequest(
                    "r1", "s1", TrustedOrigin.parse("https://www.store.example"), parseBridgeJson(order) as BridgeJsonObject,
                    null, MutableBridgeCancellationSignal(),
                ))
            }
        }

        tapOnOneKeyPage(com.mobile.auth.R.id.authsdk_login_view)
        tapOnOneKeyPage(R.id.confirm)
        // Signed in; the new account still needs its real name, and the user leaves that page
        AppStart.waitForText(compose, "提交认证")
        assertTrue(activity.userReader.isLogin())
        // The user reads the page a moment (the navigator watches a page it opens from 100 ms on), then goes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil("answer") { payment.isCompleted }
        assertEquals("请先完成实名认证后再进行支付", (payment.getCompleted().exceptionOrNull() as CapabilityException).message)
        operations.destroy()
    }

}
