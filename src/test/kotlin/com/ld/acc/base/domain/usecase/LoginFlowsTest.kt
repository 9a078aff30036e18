package com.ld.acc.base.domain.usecase

import com.ld.acc.core.sdk.SdkUser
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 9, 10, 12 and 13 through LoginUseCase, the account SDK stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowsTest {
    private val auth = AuthWiring()
    private val server = auth.server

    @After
    fun tearDown() = auth.stop()

    /** Job 9: the carrier's one-key login signs in, and the carrier number joins the remembered numbers. */
    @Test
    fun oneKeyLoginSignsInWithTheCarrierNumber() {
        var user: SdkUser? = null
        var fallback: Boolean? = null
        auth.loginUseCase.executeOneKeyLoginFlow(auth.activity(), { user = it }, { fallback = it }, { throw it })

        awaitUntil("one-key login") { user != null || fallback != null }
        assertNull(fallback)
        assertEquals(user!!.uid, auth.userState.userId())
        awaitUntil("number remembered") { runBlocking { auth.history.getPhoneNumbers() }.firstOrNull() == user!!.mobile }
    }

    /** Job 10: a WeChat account already bound to a phone signs in; a QQ account with no phone is refused with the server's message. */
    @Test
    fun boundWechatSignsInAndUnboundQqIsRefused() {
        val phone = "13800000101"
        // Bind the WeChat account to the phone once (the bind-phone dialog's SDK call), then sign out
        val code = auth.code(phone)
        val bound = await("bind") { UserSdkManager.wxQQLogin(phone, code) }.getOrThrow()
        UserSdkManager.logout()

        val activity = auth.activity()
        val wechat = await("wechat") { auth.loginUseCase.loginWithThirdParty(LoginType.WECHAT, activity) }
        assertEquals(bound.uid, wechat.getOrThrow().uid)
        assertTrue(auth.userState.isLogin())

        val qq = await("qq") { auth.loginUseCase.loginWithThirdParty(LoginType.QQ, activity) }
        assertEquals("请绑定手机号", qq.exceptionOrNull()?.message)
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
