package com.ld.acc.auth.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import com.ld.acc.base.domain.usecase.AuthWiring
import com.ld.acc.base.domain.usecase.Inert
import com.ld.acc.base.domain.usecase.LoginType
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.base.domain.usecase.writeDataStore
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.mine.awaitUntil
import com.ld.acc.ui.AppResources
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 8 through the login page's view model: its agreement gate, the SMS-code login, and a banned account (job 12's gate). */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = finishDataStoreWrites()

    /** The login page's view model with the agreement box unticked and an inert login use case. */
    private fun modelWithAgreementUnchecked(): LoginViewModel {
        writeDataStore { DataStoreUtils.put(app, "agreement_checked", false) }
        val inert = Inert()
        val model = LoginViewModel(
            app, SendVerificationCodeUseCase(app, GlobalScope), inert.of<LoginUseCase>(),
            PhoneAccountHistoryStorage(app), NavigationManager(), inert.of(),
        )
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    @Test
    fun loginWithoutAgreementIsRefused() {
        val model = modelWithAgreementUnchecked()
        model.updatePhoneNumber(TextFieldValue("13800001234"))
        model.updateVerificationCode("1234")

        model.onLogin()

        assertEquals(app.getString(AppResources.string.error_agreement_not_checked), model.uiState.value.error)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.uiState.value.isLoading)
    }

    @Test
    fun dismissedAgreementDialogKeepsNoActivityAcrossRecreation() {
        val model = modelWithAgreementUnchecked()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()

        model.thirdPartyLogin(LoginType.WECHAT, screen.get())
        model.hideAgreementDialog()
        screen.pause().stop().destroy() // rotated: this Activity is gone, the view model stays

        assertEquals(null, model.uiState.value.pendingThirdPartyLogin?.activity)
    }

    @Test
    fun smsCodeLoginSignsInAndRemembersTheNumber() = withWiring { auth, model ->
        val phone = "13800000111"
        enterPhoneAndCode(auth, model, phone)

        model.onLogin()

        awaitUntil("login") { model.uiState.value.loggedInUser != null }
        assertTrue(auth.userState.isLogin())
        assertEquals(phone, runBlocking { auth.history.getPhoneNumbers() }.first())
        assertTrue("navigateBack" in auth.backend.navigatorCalls)
    }

    @Test
    fun bannedAccountGetsTheBannedDialog() = withWiring { auth, model ->
        val phone = "13800000112"
        // The account exists and has been banned since
        auth.code(phone, scene = "setup").let { code -> com.ld.acc.mine.await("first login") { auth.loginUseCase.loginWithPhone(phone, code) } }
        auth.server.setBanned(phone, "账号已被封禁")
        enterPhoneAndCode(auth, model, phone)

        model.onLogin()

        awaitUntil("ban") { "showAccountBannedDialog" in auth.backend.navigatorCalls }
        assertEquals("账号已被封禁", model.uiState.value.error)
        assertEquals(null, model.uiState.value.loggedInUser)
    }

    /** Ticks the agreement, asks for a code through the page and types the code the server sent */
    private fun enterPhoneAndCode(auth: AuthWiring, model: LoginViewModel, phone: String) {
        if (!model.uiState.value.isAgreementChecked) model.toggleAgreementChecked()
        model.updatePhoneNumber(TextFieldValue(phone))
        auth.server.lastSmsCode(phone)?.let { auth.server.advanceClock(61_000) }
        model.getVerificationCode()
        awaitUntil("code sent") { model.uiState.value.loginMode == LoginMode.VerificationCode }
        model.updateVerificationCode(auth.server.lastSmsCode(phone)!!)
    }

    private fun withWiring(block: (AuthWiring, LoginViewModel) -> Unit) {
        val auth = AuthWiring()
        try {
            // A code sent by an earlier test keeps the page's 60-second wait; this is a new device
            writeDataStore { DataStoreUtils.put(app, "verification_code_countdown_login", 0L) }
            val model = auth.backend.inject(
                LoginViewModel(app, auth.sendCode, auth.loginUseCase, auth.history, auth.navigationManager, auth.backend.navigator)
            )
            awaitUntil("page state") { model.uiState.value.isPhoneHistoryLoaded }
            block(auth, model)
        } finally {
            auth.stop()
        }
    }
}
