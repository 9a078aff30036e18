package com.ld.acc.space

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import backend.BackendServer
import com.ld.acc.appApiService
import com.ld.acc.appConfigRepository
import com.ld.acc.base.domain.usecase.ErrorHandlingUseCase
import com.ld.acc.base.domain.usecase.Inert
import com.ld.acc.base.domain.usecase.ReleaseResourceUseCase
import com.ld.acc.base.domain.usecase.StartAccelerationUseCase
import com.ld.acc.base.domain.usecase.awaitOnMainLooper
import com.ld.acc.base.domain.usecase.writeDataStore
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.auth.UserStateWriter
import com.ld.acc.core.data.module.AuthTokenModel
import com.ld.acc.core.data.module.User
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase
import com.ld.acc.core.domain.usecase.ScanAndCacheLocalGamesUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.model.AcceleratorConfig
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.widget.WebViewManager
import com.ld.acctor.AppStart
import com.quavivia.base.ui.BridgeActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService

/**
 * The space view models' collaborators as the app's modules build them, wired by hand against the backend stand-in
 * (start it first); the navigator, unless one is given, records its calls in [inert].
 */
@OptIn(DelicateCoroutinesApi::class)
internal class SpaceWiring(given: AppNavigator? = null) {
    val context: Application = RuntimeEnvironment.getApplication()
    val inert = Inert()
    private val json = NetworkModule.providesNetworkJson()
    val userState = UserStateManager(json)
    private val api = appApiService(json, userState)
    val repository = AccountRepositoryImpl(api, json)
    val config = appConfigRepository(context, json) { api }
    val settings = SettingsPreferencesUseCase(config) { repository }
    val navigator = given ?: inert.of<AppNavigator>()
    val network = NetworkStateManager(context)
    val orders = GameOrderManager(config)
    val messenger = AppMessenger()
    val activities = ActivityProvider()
    val accelerator = MegaSdkServiceImpl(settings, AutoAccelerationFeedbackReporter(context, repository, userState), context)
    val acceleratorSdk = AcceleratorSdkManager(
        accelerator, { navigator }, userState, repository, NavigationManager(), orders, network,
        AccelerationTokenRefreshCoordinator(accelerator, userState), context,
    )
    val scan = ScanAndCacheLocalGamesUseCase(context, repository, orders, network, settings)
    val startAcceleration = StartAccelerationUseCase(
        repository, userState, navigator, acceleratorSdk, network,
        ErrorHandlingUseCase(repository, userState, FetchUserInfoUseCase(repository, userState, userState), navigator, acceleratorSdk),
        ReleaseResourceUseCase(WebViewManager(), CoroutineScope(Dispatchers.Unconfined)),
        GameServiceSelectionUseCase(context),
    )

    /** What Hilt's member injection gives every BaseViewModel. */
    fun <T : BaseViewModel> inject(viewModel: T): T = viewModel.apply {
        userState = this@SpaceWiring.userState
        networkStateManager = network
        navigator = this@SpaceWiring.navigator
        accSdkManager = dagger.Lazy { acceleratorSdk }
        gameOrderManager = dagger.Lazy { orders }
    }

    /** What the app's start does for acceleration: the account SDK (device id) and the accelerator SDK are set up. */
    fun startAccelerator() {
        UserSdkManager.init(context)
        acceleratorSdk.initialize(AcceleratorConfig(context, "10001", "1", "1.0.0", "device-1"))
        await("the accelerator SDK") { acceleratorSdk.uiState.value.isInitialized }
    }

    /** The device is on Wi-Fi. */
    fun online() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /** Waits (running the main looper) until [condition] holds; [detail] tells what there was instead. */
    fun await(what: String, detail: () -> Any? = { null }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what: ${detail()}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun calls(name: String) = inert.calls.filter { it.first == name }.map { it.second }

    /** Signs the phone in on the account server with a real name and hands the session to the app's user state. */
    fun signIn(server: BackendServer, phone: String): String = server.signIn(phone, userState)
}

/** A user app with a launcher activity is installed on the device. */
internal fun installOnDevice(packageName: String, apkPath: String? = null) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName
            sourceDir = apkPath
        }
    })
    val main = ComponentName(packageName, "$packageName.MainActivity")
    pm.addActivityIfNotPresent(main)
    pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** Signs the phone in on the account server with a real name and hands the session to [user] (the app's user state). */
@OptIn(DelicateCoroutinesApi::class)
internal fun BackendServer.signIn(phone: String, user: UserStateWriter): String {
    post("sdk/account/sendCode", """{"phone":"$phone","type":1}""")
    val session = post("sdk/account/phoneLogin", """{"phone":"$phone","code":"${lastSmsCode(phone)}"}""")
    val uid = session["uid"]!!.jsonPrimitive.content
    val token = session["token"]!!.jsonPrimitive.content
    post("sdk/account/realNameAuth", """{"uid":"$uid","token":"$token","name":"张三","idCard":"110101199003070011"}""")
    val signedIn = User(userId = uid, phone = phone, hadAuthRealName = true, isAdult = true)
    awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) { user.logIn(signedIn, AuthTokenModel(token, uid)) })
    return uid
}

private fun BackendServer.post(path: String, body: String) =
    (URL(url + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(body.toByteArray()) }
        val reply = Json.parseToJsonElement(inputStream.use { it.readBytes().decodeToString() }).jsonObject
        check(reply["code"]!!.jsonPrimitive.content == "0") { reply.toString() }
        reply["data"] as? JsonObject ?: JsonObject(emptyMap())
    }

/**
 * From the start: a member with 星海远征 on the device taps its 加速 on the local games tab, picks 国服 and, asked for the
 * VPN connection on the boost page, taps 去授权; the engine opens its bridge page, which asks the system for [consent].
 * Returns the bridge page.
 */
internal fun ComposeTestRule.boostUntilTheVpnConsent(phone: String, consent: Intent): Activity {
    installOnDevice("com.example.starsea")
    // the server an earlier test chose for this game stays in the process-wide store; this card is to ask for one
    writeDataStore { DataStoreUtils.put(AppStart.app, "selected_game_services", "") }
    ShadowVpnService.setPrepareResult(consent)
    val main = AppStart.launch(this).get()
    AppStart.backend.setVip(AppStart.backend.signIn(phone, main.userStateManager))
    listOf("本地游戏", "加速 ", "国服", "去授权").forEach { AppStart.tap(this, it) }
    var bridge: Intent? = null
    AppStart.waitFor(this, "the bridge page") {
        bridge = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == BridgeActivity::class.java.name }
        bridge != null
    }
    val page = Robolectric.buildActivity(BridgeActivity::class.java, bridge).setup().get()
    AppStart.waitFor(this, "the consent request") { shadowOf(page).nextStartedActivityForResult?.intent?.action == consent.action }
    return page
}
