package com.ld.acc.mine

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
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
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.ToastUtils
import com.ld.sdk.account.CZLoginPayMgr
import com.ld.sdk.account.entry.VerifyCodeType
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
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

    /** Names of the AppNavigator calls the view models made */
    val navigatorCalls = mutableListOf<String>()
    val navigator: AppNavigator = Proxy.newProxyInstance(
        AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)
    ) { _, method, _ ->
        navigatorCalls += method.name
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as AppNavigator

    init {
        // Retrofit picks its platform once per process; the device VM name makes it the Android one
        System.setProperty("java.vm.name", "Dalvik")
        server = BackendServer.start()
        ToastUtils.init(app)
        userState = UserStateManager(json)
        val cache = NetworkModule.providesCache()
        val callFactory = NetworkModule.okHttpCallFactory(cache, NetworkModule.providesForceCache(cache), ParamsInterceptor(userState))
        api = NetworkModule.provideUserApiService(json, { callFactory }, ConcurrentHashMap())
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

    fun stop() {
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
