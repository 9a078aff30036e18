package com.ld.acc.game.ui

import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.ld.acc.appApiService
import com.ld.acc.appConfigRepository
import com.ld.acc.base.domain.usecase.ErrorHandlingUseCase
import com.ld.acc.base.domain.usecase.ReleaseResourceUseCase
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator
import com.ld.acc.core.widget.WebViewManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in for one test, with the view models' main-thread work run at once on the calling thread.
 * The game view-model tests hold it as their `@get:Rule`.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class GameBackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        // a store write an earlier test's view model left waiting for the main thread lands before a test blocks it
        finishDataStoreWrites()
        Dispatchers.setMain(Dispatchers.Unconfined)
        server = BackendServer.start()
    }

    override fun after() {
        // a test that takes the server away stops it itself
        runCatching { server.stop() }
        Dispatchers.resetMain()
    }
}

/**
 * The game view models' collaborators as the app builds them, wired by hand (no Hilt root yet) against the
 * backend stand-in; the navigator only records its calls.
 */
internal class GameUiTestWiring {
    val context: Context = RuntimeEnvironment.getApplication()
    private val json = NetworkModule.providesNetworkJson()
    val userState = UserStateManager(json)
    private val api = appApiService(json, userState)
    val repository = AccountRepositoryImpl(api, json)
    val config = appConfigRepository(context, json) { api }
    val settings = SettingsPreferencesUseCase(config) { repository }
    /** The navigator calls made, by name with their arguments */
    val navigatorCalls: MutableList<Pair<String, List<Any?>>> = java.util.Collections.synchronizedList(mutableListOf())
    val navigator = Proxy.newProxyInstance(AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)) { _, method, args ->
        navigatorCalls += method.name to args.orEmpty().toList()
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as AppNavigator
    private val network = NetworkStateManager(context)
    private val orders = GameOrderManager(config)
    private val accelerator = MegaSdkServiceImpl(settings, AutoAccelerationFeedbackReporter(context, repository, userState), context)
    val acceleratorSdk = AcceleratorSdkManager(
        accelerator, { navigator }, userState, repository, NavigationManager(), orders, network,
        AccelerationTokenRefreshCoordinator(accelerator, userState), context,
    )
    val startAcceleration = StartAccelerationUseCase(
        repository, userState, navigator, acceleratorSdk, network,
        ErrorHandlingUseCase(repository, userState, FetchUserInfoUseCase(repository, userState, userState), navigator, acceleratorSdk),
        ReleaseResourceUseCase(WebViewManager(), CoroutineScope(Dispatchers.Unconfined)),
        GameServiceSelectionUseCase(context),
    )

    /** What Hilt's member injection gives every BaseViewModel. */
    fun <T : BaseViewModel> inject(viewModel: T): T = viewModel.apply {
        userState = this@GameUiTestWiring.userState
        networkStateManager = network
        navigator = this@GameUiTestWiring.navigator
        accSdkManager = dagger.Lazy { acceleratorSdk }
        gameOrderManager = dagger.Lazy { orders }
    }

    /** Waits (running the main looper) until [condition] holds. */
    fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        fun requestsTo(server: BackendServer, path: String) = server.requests().count { it.endsWith(path) }
    }
}
