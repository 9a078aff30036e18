package com.ld.acc.base.domain.usecase

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.module.AuthTokenModel
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.User
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Job 34's gate through StartAccelerationUseCase.prepareInternal against the backend stand-in: a member reaches the
 * boost page; a user whose trial is used up and who holds no membership is stopped by api/acc/checkAgain (3601) at the
 * membership dialog, and one the server has no real name for (3600) at the real-name dialog; neither gets a game prepared.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AccelerationGateTest {
    private val vmName = System.getProperty("java.vm.name")
    private val server = BackendServer.start().also { System.setProperty("java.vm.name", "Dalvik") }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val inert = Inert()
    private val json = NetworkModule.providesNetworkJson()
    private val userState = UserStateManager(json)
    private val repository = AccountRepositoryImpl(
        NetworkModule.provideUserApiService(json, {
            val cache = NetworkModule.providesCache()
            NetworkModule.okHttpCallFactory(cache, NetworkModule.providesForceCache(cache), ParamsInterceptor(userState))
        }, ConcurrentHashMap()),
        json,
    )
    private val navigator = inert.of<AppNavigator>()
    private val sdkManager = run {
        val config = inert.of<ConfigRepository>()
        val service = MegaSdkServiceImpl(
            SettingsPreferencesUseCase(config) { repository },
            AutoAccelerationFeedbackReporter(app, repository, userState),
            app,
        )
        AcceleratorSdkManager(
            service, { navigator }, userState, repository, NavigationManager(), GameOrderManager(config),
            NetworkStateManager(app), AccelerationTokenRefreshCoordinator(service, userState), app,
        )
    }
    private val useCase = StartAccelerationUseCase(
        repository, userState, navigator, sdkManager, NetworkStateManager(app),
        ErrorHandlingUseCase(repository, userState, inert.of(), navigator, sdkManager),
        inert.of(), GameServiceSelectionUseCase(app),
    )
    private val game = Game(id = 1001, gameName = "星海远征", packageId = "com.example.starsea")

    @After
    fun tearDown() {
        server.stop()
        System.setProperty("java.vm.name", vmName)
    }

    @Test
    fun memberReachesTheBoostPage() {
        val uid = signIn("13900000001", realName = true)
        server.setVip(uid)

        accelerate()

        assertEquals(listOf(1001L), callArgs("navigateToBoost"))
        assertEquals(1001L, useCase.curGameInfo()?.gameId)
    }

    @Test
    fun nonMemberIsStoppedAtTheMembershipGate() {
        val uid = signIn("13900000002", realName = true)
        // The free trial is claimed and has run out: no membership left
        post("api/membership/claimTrial", "{}", auth = true)
        server.setVip(uid, vip = false)

        accelerate()

        assertTrue(dialogText().contains("开通会员"))
        assertTrue(callArgs("navigateToBoost").isEmpty())
        assertNull(useCase.curGameInfo())
    }

    @Test
    fun userWithoutRealNameOnTheServerIsSentToRealNameAuth() {
        // The local flag says real-name, the server has none: the server's 3600 decides
        signIn("13900000003", realName = false)

        accelerate()

        assertTrue(dialogText().contains("实名认证"))
        assertTrue(callArgs("navigateToBoost").isEmpty())
        assertNull(useCase.curGameInfo())
    }

    private fun accelerate() {
        // The device is on Wi-Fi and has the game installed
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = game.packageId
            applicationInfo = ApplicationInfo().apply { packageName = game.packageId }
        })
        awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) { useCase.prepareInternal(game, source = "test") })
    }

    private fun callArgs(name: String) = inert.calls.filter { it.first == name }.map { it.second.first() }

    private fun dialogText() = callArgs("navigateToErrorDialogWithCallback").single().toString()

    private var token = ""

    /** Signs the phone in on the account server (optionally with a real name) and hands the session to the app's user state. */
    private fun signIn(phone: String, realName: Boolean): String {
        post("sdk/account/sendCode", """{"phone":"$phone","type":1}""")
        val session = post("sdk/account/phoneLogin", """{"phone":"$phone","code":"${server.lastSmsCode(phone)}"}""")
        val uid = session["uid"]!!.jsonPrimitive.content
        token = session["token"]!!.jsonPrimitive.content
        if (realName) post("sdk/account/realNameAuth", """{"uid":"$uid","token":"$token","name":"张三","idCard":"${idCard("11010119900307")}"}""")
        val user = User(userId = uid, phone = phone, hadAuthRealName = true, isAdult = true)
        awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) { userState.logIn(user, AuthTokenModel(token, uid)) })
        return uid
    }

    private fun post(path: String, body: String, auth: Boolean = false) = (URL(server.url + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        if (auth) {
            setRequestProperty("Authorization", token)
            setRequestProperty("Uid", userState.userId())
        }
        outputStream.use { it.write(body.toByteArray()) }
        val reply = Json.parseToJsonElement(inputStream.use { it.readBytes().decodeToString() }).jsonObject
        assertEquals(reply.toString(), "0", reply["code"]!!.jsonPrimitive.content)
        reply["data"]?.let { if (it is kotlinx.serialization.json.JsonObject) it else null } ?: kotlinx.serialization.json.JsonObject(emptyMap())
    }

    /** An 18-digit id card number for the 17 leading digits, with its ISO 7064 check character */
    private fun idCard(prefix: String): String {
        val base = prefix + "001"
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        return base + "10X98765432"[base.indices.sumOf { (base[it] - '0') * weights[it] } % 11]
    }
}
