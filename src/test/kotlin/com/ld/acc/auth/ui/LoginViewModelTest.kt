package com.ld.acc.auth.ui

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ld.acc.base.domain.usecase.Inert
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.ui.AppResources
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 8's gate: with the agreement box not ticked, login stops with the agreement message and no login starts. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun loginWithoutAgreementIsRefused() {
        val inert = Inert()
        val model = LoginViewModel(
            app, SendVerificationCodeUseCase(app, GlobalScope), inert.of<LoginUseCase>(),
            PhoneAccountHistoryStorage(app), NavigationManager(), inert.of(),
        )
        shadowOf(Looper.getMainLooper()).idle()
        model.updatePhoneNumber(androidx.compose.ui.text.input.TextFieldValue("13800001234"))
        model.updateVerificationCode("1234")

        model.onLogin()

        assertEquals(app.getString(AppResources.string.error_agreement_not_checked), model.uiState.value.error)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.uiState.value.isLoading)
    }
}
