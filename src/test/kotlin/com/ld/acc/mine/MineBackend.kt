package com.ld.acc.mine

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.appApiService
import com.ld.acc.appConfigRepository
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.module.AuthTokenModel
import com.ld.acc.core.data.module.toUser
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.data.service.AccountApiService
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.base.domain.usecase.LoginUseCase
import com.ld.acc.core.data.repository.impl.ConfigRepositoryImpl
import com.ld.acc.core.data.storage.PhoneAccountHistoryStorage
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator
import com.ld.acc.core.widget.WebSessionCleaner
import com.ld.acc.core.domain.usecase.EarlyInitUseCase
import javax.inject.Provider
import com.ld.sdk.account.CZLoginPayMgr
import com.ld.sdk.account.entry.VerifyCodeType
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in with the app's own network module, account repository and user state, and a user
 * signed in through the account SDK (tests of the Mine view models).
 */
class MineBackend {
    private val vmName = System.getProperty("java.vm.name")
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: BackendServer
    val json = NetworkModule.providesNetworkJson()
    val userState: UserStateManager
    val api: AccountApiService
    val repository: AccountRepository
    val fetchUserInfoUseCase: FetchUserInfoUseCase

    /** Names of the AppNavigator calls the view models made, and their arguments */
    val navigatorCalls = mutableListOf<String>()
    val navigatorArgs = mutableListOf<Pair<String, List<Any?>>>()
    val navigator: AppNavigator = Proxy.newProxyInstance(
        AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)
    ) { _, method, args ->
        navigatorCalls += method.name
        navigatorArgs += method.name to (args?.toList() ?: emptyList())
        // As the app's navigator: a login-gated action runs at once for a signed-in user
        if (method.name == "navigateWithLoginCheck" && userState.isLogin()) (args!![1] as () -> Unit)()
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as AppNavigator

    /** The arguments of the last navigator call named [name] */
    fun lastCall(name: String): List<Any?> = navigatorArgs.last { it.first == name }.second

    /** Presses the confirm button of the last callback dialog */
    @Suppress("UNCHECKED_CAST")
    fun confirmLastDialog() = (lastCall("navigateToErrorDialogWithCallback")[9] as () -> Unit)()

    val config: ConfigRepositoryImpl by lazy { appConfigRepository(app, json) { api } }
    val settings: SettingsPreferencesUseCase by lazy { SettingsPreferencesUseCase(config) { repository } }
    val accelerator: AcceleratorSdkManager by lazy {
        val service = MegaSdkServiceImpl(settings, AutoAccelerationFeedbackReporter(app, repository, userState), app)
        AcceleratorSdkManager(
            service, { navigator }, userState, repository, NavigationManager(), GameOrderManager(config),
            NetworkStateManager(app), AccelerationTokenRefreshCoordinator(service, userState), app
        )
    }
    val loginUseCase: LoginUseCase by lazy {
        LoginUseCase(
            app, userState, userState, fetchUserInfoUseCase, Provider<EarlyInitUseCase> { error("no early init") }, accelerator, settings,
            PhoneAccountHistoryStorage(app), navigator, WebSessionCleaner(app),
        )
    }

    init {
        // Retrofit picks its platform once per process; the device VM name makes it the Android one
        System.setProperty("java.vm.name", "Dalvik")
        server = BackendServer.start()
        ToastUtils.init(app)
        userState = UserStateManager(json)
        api = appApiService(json, userState)
        repository = AccountRepositoryImpl(api, json)
        fetchUserInfoUseCase = FetchUserInfoUseCase(repository, userState, userState)
        CZLoginPayMgr.getInstance().init(app) { _, _ -> }
    }

    /** Signs in with an SMS code the server sent, as the login page does, and hands the session to the user state */
    fun login(phone: String) {
        await("sms code") { UserSdkManager.sendPhoneVerifyCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS) }
        val user = await("login") { UserSdkManager.phoneVerifyCodeLogin(phone, server.lastSmsCode(phone)!!) }.getOrThrow()
        await("user state") { userState.logIn(user.toUser(), AuthTokenModel(user.token, user.uid, user.platformToken)) }
    }

    /** Gives a view model its injected members */
    fun <T : BaseViewModel> inject(viewModel: T): T = viewModel.apply {
        userState = this@MineBackend.userState
        navigator = this@MineBackend.navigator
        networkStateManager = NetworkStateManager(app)
    }

    /** Sends an SMS code of [type] to [phone] as the app does, and gives back the code the server sent */
    fun smsCode(phone: String, type: VerifyCodeType): String {
        await("sms code") { UserSdkManager.sendPhoneVerifyCode(phone, type) }
        return server.lastSmsCode(phone)!!
    }

    fun stop() {
        finishDataStoreWrites()
        UserSdkManager.logout()
        server.stop()
        System.setProperty("java.vm.name", vmName)
    }
}

/** Runs [block] off the main thread while the main looper (SDK callbacks, view-model scope) keeps turning */
fun <T> await(what: String, block: suspend () -> T): T {
    val job = CoroutineScope(Dispatchers.IO).async { block() }
    awaitUntil(what) { job.isCompleted }
    @Suppress("OPT_IN_USAGE")
    return job.getCompleted()
}

/** Turns the main looper until [done] holds */
fun awaitUntil(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
