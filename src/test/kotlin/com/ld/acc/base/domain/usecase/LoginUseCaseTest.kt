package com.ld.acc.base.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage
import com.ld.acc.core.domain.usecase.EarlyInitUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.widget.WebSessionCleaner
import com.ld.acc.ui.AppResources
import com.ld.sdk.account.CZLoginPayMgr
import javax.inject.Provider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 8's rules in LoginUseCase.loginWithPhone: a malformed phone is refused before the account SDK is asked, and a
 * wrong SMS code comes back as the sign-in server's own message.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginUseCaseTest {
    private val server = BackendServer.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val inert = Inert()
    private val userState = UserStateManager(NetworkModule.providesNetworkJson())
    private val loginUseCase = LoginUseCase(
        app, userState, userState, inert.of(), Provider<EarlyInitUseCase> { error("no early init on a failed login") },
        inert.of(), inert.of(), PhoneAccountHistoryStorage(app), inert.of<AppNavigator>(), WebSessionCleaner(app),
    )

    init {
        CZLoginPayMgr.getInstance().init(app) { _, _ -> }
    }

    @After
    fun tearDown() = server.stop()

    private fun login(phone: String, code: String) =
        awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) { loginUseCase.loginWithPhone(phone, code) })

    @Test
    fun emptyPhoneIsRefused() {
        val result = login("", "1234")
        assertEquals(app.getString(AppResources.string.error_phone_format), result.exceptionOrNull()?.message)
    }

    @Test
    fun wrongCodeGetsTheServersMessage() {
        val sent = awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) {
            SendVerificationCodeUseCase(app, GlobalScope).sendVerificationCode("13800001234", "login")
        })
        assertTrue(sent.isSuccess)
        val wrong = if (server.lastSmsCode("13800001234") == "0000") "1111" else "0000"

        val result = login("13800001234", wrong)

        assertEquals("验证码错误", result.exceptionOrNull()?.message)
        assertTrue(!userState.isLogin())
    }
}
