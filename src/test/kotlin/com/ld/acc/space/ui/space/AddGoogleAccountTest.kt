package com.ld.acc.space.ui.space

import android.accounts.AccountManager
import android.app.Activity
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.viewModelScope
import backend.BackendServer
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.domain.usecase.GetCachedVirtualGamesUseCase
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.space.SpaceWiring
import com.ld.acc.space.writeApk
import com.ld.acctor.AppStart
import com.quavivia.base.AcceleratorEngineHostTest
import com.quavivia.base.LDVpnService
import com.quavivia.base.QuaviViaManager
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.kang.virtual.export.GmsAccountHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

/**
 * Job 32: adding a Google account in the virtual space asks for the game library first and for login next; a signed-in
 * user with the library is accelerated over the proxy rule "all" (api/game/proxyGames) before the Google sign-in
 * opens; from the start, accounts are signed out one (after confirming) or all at once (after confirming).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AcceleratorEngineHostTest.ShadowVpnBuilder::class])
class AddGoogleAccountTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer.start()
    private val w = SpaceWiring()
    private val model by lazy {
        w.inject(VASpaceViewModel(
            w.navigator, w.activities, w.repository, w.scan, GetCachedVirtualGamesUseCase(w.config), w.startAcceleration,
            w.messenger, w.settings,
        ))
    }
    private val state get() = model._uiState.value
    private val library = listOf("com.google.android.gms", "com.android.vending", "com.google.android.gsf")

    @After
    fun tearDown() {
        finishDataStoreWrites()
        GmsAccountHelper.signInAccount = null
        library.forEach { VirtualAppManager.uninstallApp(it) }
        GmsAccountHelper.getAccounts("com.google").forEach { GmsAccountHelper.removeAccount(it, null, null, null) }
        QuaviViaManager.getInstance().unInit()
        server.stop()
    }

    private fun setUp(gameLibrary: Boolean) {
        w.online()
        ShadowVpnService.setPrepareResult(null)
        AcceleratorEngineHostTest.ShadowVpnBuilder.allowed.clear()
        VirtualAppManager.doOnCreate(w.context)
        for (pkg in library) {
            if (gameLibrary) runBlocking { VirtualAppManager.installPackageWithFile(File(w.context.cacheDir, "$pkg.apk").writeApk(pkg), pkg) }
            else VirtualAppManager.uninstallApp(pkg)
        }
        w.context.registerActivityLifecycleCallbacks(w.activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        model.loadData(w.context, isRefreshing = false)
        w.await("the space state") { state.isGmsInstalled == gameLibrary && state.loadingState !is com.ld.acc.ui.component.LoadingState.Loading }
    }

    private fun addAccount() {
        val flow = model.viewModelScope.launch { model.addGoogleAccountFlow() }
        w.await("the flow") { flow.isCompleted }
    }

    @Test
    fun signedInUserWithTheLibraryIsAcceleratedBeforeGoogleSignIn() {
        setUp(gameLibrary = true)
        w.signIn(server, "13900000031")
        w.startAccelerator()
        GmsAccountHelper.signInAccount = "player@gmail.com"

        val flow = model.viewModelScope.launch { model.addGoogleAccountFlow() }
        // The system starts the accelerator's VPN service
        w.await("the VPN service", { w.acceleratorSdk.uiState.value to server.requests() }) { shadowOf(w.context).peekNextStartedService()?.component?.className == LDVpnService::class.java.name }
        Robolectric.buildService(LDVpnService::class.java, shadowOf(w.context).nextStartedService).create().startCommand(0, 1)
        w.await("the account") { flow.isCompleted && state.googleAccounts.isNotEmpty() }

        assertTrue(server.requests().contains("POST api/game/proxyGames"))
        assertEquals(listOf("com.google.android.gms"), AcceleratorEngineHostTest.ShadowVpnBuilder.allowed)
        assertTrue(w.startAcceleration.isAccelerating())
        assertEquals(listOf("player@gmail.com"), state.googleAccounts.map { it.name })
        assertNull(state.accountOperationLoading)
    }

    @Test
    fun libraryComesFirstThenLogin() {
        setUp(gameLibrary = false)
        addAccount()
        assertTrue(state.showGameLibraryDialog)
        assertEquals(emptyList<Any>(), w.calls("navigateToLoginSuspend"))
        GmsAccountHelper.signInAccount = "player@gmail.com"

        setUp(gameLibrary = true)
        addAccount()
        // Login is asked for; the user comes back without signing in, so nothing is accelerated
        assertEquals(1, w.calls("navigateToLoginSuspend").size)
        assertFalse(server.requests().contains("POST api/game/proxyGames"))
        assertEquals(0, GmsAccountHelper.getAccounts("com.google").size)
    }

    /** From the start: in the account dialog one account is signed out after its confirmation, then all at once after theirs. */
    @Test
    fun accountsAreSignedOutOneByOneOrAllAtOnce() {
        for (name in listOf("a@gmail.com", "b@gmail.com")) {
            GmsAccountHelper.addAccount("com.google", null, null, Bundle().apply { putString(AccountManager.KEY_ACCOUNT_NAME, name) }, null, null, null)
        }
        AppStart.launch(compose)
        listOf("云途乐园", "谷歌账号").forEach { AppStart.tap(compose, it) }
        AppStart.waitForText(compose, "b@gmail.com")
        compose.onAllNodesWithContentDescription("删除账号")[0].performSemanticsAction(SemanticsActions.OnClick)
        AppStart.tap(compose, "确认")
        AppStart.waitFor(compose, "one account signed out") { GmsAccountHelper.getAccounts("com.google").map { it.name } == listOf("b@gmail.com") }
        AppStart.tap(compose, "退出全部账号")
        AppStart.waitForText(compose, "退出全部Google账号")
        AppStart.tap(compose, "确认")
        AppStart.waitFor(compose, "every account signed out") { GmsAccountHelper.getAccounts("com.google").isEmpty() && "b@gmail.com" !in AppStart.texts(compose) }
    }
}
