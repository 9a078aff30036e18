package com.ld.acc.base.domain.usecase

import android.app.Activity
import com.ld.acc.core.R
import com.ld.acc.core.sdk.SdkUser
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 9, 10, 12 and 13 through LoginUseCase, the account and one-key SDK stand-ins and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowsTest {
    private val auth = AuthWiring()
    private val server = auth.server

    @After
    fun tearDown() = auth.stop()

    /** One-key login from the SDK's page: 一键登录, then 同意并登录 on the privacy alert (the agreement is not ticked) */
    private fun oneKeyLogin(activity: Activity): SdkUser {
        var user: SdkUser? = null
        auth.loginUseCase.executeOneKeyLoginFlow(activity, { user = it }, { error("fell back to the login page") }, { throw it })
        tapOnOneKeyPage(com.mobile.auth.R.id.authsdk_login_view)
        tapOnOneKeyPage(R.id.confirm)
        awaitUntil("one-key login") { user != null }
        assertFalse(oneKeyPageShown())
        return user!!
    }

    /** Job 9: the carrier's one-key login signs in with this device's number, the same account each time, and the number joins the remembered ones. */
    @Test
    fun oneKeyLoginSignsInWithTheCarrierNumber() {
        val activity = auth.activity()
        val user = oneKeyLogin(activity)
        assertEquals(user.uid, auth.userState.userId())
        awaitUntil("number remembered") { runBlocking { auth.history.getPhoneNumbers() }.firstOrNull() == user.mobile }

        awaitUntil("post-login work") { auth.loginUseCase.coroutineContext.job.children.none() }
        await("logout") { auth.loginUseCase.logout() }
        assertEquals(user.uid, oneKeyLogin(activity).uid)
    }

    /** Job 9's page: 手机号登录 (once the privacy alert is agreed) falls back to the login page, 微信登录 signs in with WeChat, the close button cancels. */
    @Test
    fun oneKeyPageSwitchesToPhoneOrWechatOrCancels() {
        val activity = auth.activity()
        val events = mutableListOf<String>()
        fun open() = auth.loginUseCase.executeOneKeyLoginFlow(
            activity, { events += "signed in ${it.uid}" }, { events += "login page $it" }, { events += "failed" }, { events += "cancelled" },
        )
        open()
        tapOnOneKeyPage(R.id.login_phone)
        tapOnOneKeyPage(R.id.confirm)
        assertEquals(listOf("login page true"), events)
        assertFalse(oneKeyPageShown())

        open()
        tapOnOneKeyPage(R.id.iv_close)
        assertEquals("cancelled", events.last())
        assertFalse(oneKeyPageShown())

        // This device's WeChat account is bound to a phone, so the switch ends signed in
        val phone = "13800000104"
        val code = auth.code(phone)
        val bound = await("bind") { UserSdkManager.wxQQLogin(phone, code) }.getOrThrow()
        UserSdkManager.logout()
        open()
        tapOnOneKeyPage(R.id.login_wechat)
        tapOnOneKeyPage(R.id.confirm)
        awaitUntil("wechat login") { events.last() == "signed in ${bound.uid}" }
        assertFalse(oneKeyPageShown())
    }

    /** Job 10: a WeChat account already bound to a phone signs in; a new QQ account (QQ has no bind step) signs in as a new user. */
    @Test
    fun boundWechatAndNewQqSignIn() {
        val phone = "13800000101"
        // Bind the WeChat account to the phone once (the bind-phone dialog's SDK call), then sign out
        val code = auth.code(phone)
        val bound = await("bind") { UserSdkManager.wxQQLogin(phone, code) }.getOrThrow()
        UserSdkManager.logout()

        val activity = auth.activity()
        val wechat = await("wechat") { auth.loginUseCase.loginWithThirdParty(LoginType.WECHAT, activity) }
        assertEquals(bound.uid, wechat.getOrThrow().uid)
        assertTrue(auth.userState.isLogin())

        val qq = await("qq") { auth.loginUseCase.loginWithThirdParty(LoginType.QQ, activity) }.getOrThrow()
        assertNotEquals(bound.uid, qq.uid)
        assertEquals(qq.uid, auth.userState.userId())
    }

    /** Job 12: after a login the app runs the early init and fetches the account info from the main API. */
    @Test
    fun loginRunsEarlyInitAndFetchesAccountInfo() {
        val phone = "13800000102"
        val code = auth.code(phone)
        await("login") { auth.loginUseCase.loginWithPhone(phone, code) }.getOrThrow()

        awaitUntil("post-login calls") {
            server.requests().containsAll(listOf("POST api/acc/earlyInit", "GET api/account/getAccountInfoV2"))
        }
    }

    /** Job 13: logout clears the app's user state and ends the session on the sign-in server. */
    @Test
    fun logoutEndsTheSession() {
        val phone = "13800000103"
        val code = auth.code(phone)
        await("login") { auth.loginUseCase.loginWithPhone(phone, code) }.getOrThrow()
        // The user info fetched after login lands on the main thread; a user logs out once it has
        awaitUntil("post-login work") { auth.loginUseCase.coroutineContext.job.children.none() }

        await("logout") { auth.loginUseCase.logout() }

        assertFalse(auth.userState.isLogin())
        assertNull(UserSdkManager.getUserInfoLocal())
        awaitUntil("server logout") { "POST sdk/account/logout" in server.requests() }
    }
}
