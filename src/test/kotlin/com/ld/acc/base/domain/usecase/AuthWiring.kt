package com.ld.acc.base.domain.usecase

import android.app.Activity
import android.view.View
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.domain.usecase.EarlyInitUseCase
import com.ld.acc.core.domain.usecase.SetTokenUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator
import com.ld.acc.core.widget.WebSessionCleaner
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The backend stand-in with the app's LoginUseCase and its real collaborators, as the Hilt graph joins them (sign-in jobs 8–14). */
@OptIn(DelicateCoroutinesApi::class)
class AuthWiring {
    val backend = MineBackend()
    val app = backend.app
    val server = backend.server
    val userState = backend.userState
    val history = PhoneAccountHistoryStorage(app)
    val navigationManager = NavigationManager()
    val sendCode = SendVerificationCodeUseCase(app, GlobalScope)
    private val config = Inert().of<ConfigRepository>()
    private val settings = SettingsPreferencesUseCase(config) { backend.repository }
    val sdkManager = MegaSdkServiceImpl(settings, AutoAccelerationFeedbackReporter(app, backend.repository, userState), app).let {
        AcceleratorSdkManager(
            it, { backend.navigator }, userState, backend.repository, navigationManager, GameOrderManager(config),
            NetworkStateManager(app), AccelerationTokenRefreshCoordinator(it, userState), app,
        )
    }
    val loginUseCase = LoginUseCase(
        app, userState, userState, backend.fetchUserInfoUseCase,
        { EarlyInitUseCase(backend.repository, SetTokenUseCase(sdkManager, backend.repository)) },
        sdkManager, settings, history, backend.navigator, WebSessionCleaner(app),
    )

    /** Asks the sign-in server for a login code, as the login page's button does, and returns the code it sent */
    fun code(phone: String, scene: String = "login"): String {
        await("sms code") { sendCode.sendVerificationCode(phone, scene) }.getOrThrow()
        return server.lastSmsCode(phone)!!
    }

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun stop() = backend.stop()
}

/** Taps the view [id] on the one-key SDK's page or on its privacy alert, whichever shown window holds it, as the user does */
fun tapOnOneKeyPage(id: Int) {
    fun shown() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
    awaitUntil("view $id on the one-key page") { shown() != null }
    shown()!!.findViewById<View>(id)!!.performClick()
}

/** Whether the one-key SDK's page is showing */
fun oneKeyPageShown() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(com.mobile.auth.R.id.authsdk_login_view) != null }
