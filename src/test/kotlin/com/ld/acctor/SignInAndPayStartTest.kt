package com.ld.acctor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import com.ld.acc.auth.navigation.LoginRoute
import com.ld.acc.auth.navigation.navigateToLogin
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.base.domain.usecase.tapOnOneKeyPage
import com.ld.acc.base.domain.usecase.writeDataStore
import com.ld.acc.core.R
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.widget.LdBoostBridgeOperations
import com.ld.acc.core.widget.WebViewViewModel
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import com.ld.acc.mine.navigation.FeedbackRoute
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
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Sign-in and purchase as a user meets them from MainActivity: the login page and its agreement dialog, and a purchase the
 * shop page starts while logged out, which opens the one-key page.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInAndPayStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        AppStart.settle()
        UserSdkManager.logout()
        finishDataStoreWrites()
    }

    /**
     * Launches the app with the login page's agreement unticked (the data store outlives a test); the start-up
     * announcement (shown once) is closed if the dialog chain puts it over the home screen
     */
    private fun launch(): ActivityController<MainActivity> {
        writeDataStore { DataStoreUtils.put(AppStart.app, "agreement_checked", false) }
        val controller = AppStart.launch(compose)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.waitForIdle()
        if ("关闭" in AppStart.texts(compose)) compose.onNodeWithText("关闭").performClick()
        return controller
    }

    /**
     * Job 8 from a login-gated link while signed out: after 微信登录 → 取消, 手机号登录's 同意并继续 opens the phone form
     * (its title, its close button); closing leaves the page and drops the link, so a later login from 我的 stays there.
     */
    @Test
    fun phoneFormAfterCancelledWechatAndClosedLoginKeepsNoLink() {
        val controller = launch()
        // Signed out, the feedback link opens the login page
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ldboost://mine/feedback")))
        AppStart.tap(compose, "微信登录")
        AppStart.tap(compose, "取消")
        AppStart.tap(compose, "手机号登录")
        AppStart.tap(compose, "同意并继续")
        AppStart.waitFor(compose, "the phone form") {
            compose.onAllNodesWithTag("login_phone_input", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        AppStart.waitForText(compose, "手机号登录") // its title
        compose.onNodeWithContentDescription("关闭登录页").performClick()
        AppStart.waitFor(compose, "the page to close") { AppStart.routes(controller.get()).none { it.hasRoute<LoginRoute>() } }
        AppStart.tap(compose, "我的")
        // The later login goes through the one-key page: its login, then the privacy alert's confirm
        AppStart.tap(compose, "登录/注册")
        val requestsBefore = AppStart.backend.requests().size
        val loginEnd = CoroutineScope(Dispatchers.Unconfined).async { controller.get().navigationManager.loginResult.first() }
        tapOnOneKeyPage(com.mobile.auth.R.id.authsdk_login_view)
        tapOnOneKeyPage(R.id.confirm)
        val feedbackOpened = { AppStart.routes(controller.get()).any { it.hasRoute<FeedbackRoute>() } }
        AppStart.waitFor(compose, "the login's end") { loginEnd.isCompleted || feedbackOpened() }
        assertTrue(controller.get().userReader.isLogin())
        assertFalse(feedbackOpened())
        // The 我的 page's refresh after the login writes to the store before it asks for the order badges
        AppStart.waitFor(compose, "the 我的 page's refresh") {
            "GET api/quke8/order/count" in AppStart.backend.requests().drop(requestsBefore)
        }
    }

    /** Job 10: on the login page (where the app falls back without one-key login) 微信登录 asks for the agreement, and its 同意 signs in. */
    @Test
    fun agreementDialogConfirmSignsInWithWechat() {
        val activity = launch().get()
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
        val activity = launch().get()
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
