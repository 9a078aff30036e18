package com.ld.acc.space.ui.boost

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ld.acc.base.domain.usecase.Inert
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.VirtualGame
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.feedback.AutoAccelerationFeedbackReporter
import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.token.AccelerationTokenRefreshCoordinator
import com.ld.acc.space.writeApk
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import me.kang.virtual.export.VirtualBoxCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 35's page rules in BoostViewModel: the accelerator's status picks the page, a success with auto start counts
 * 3-2-1 and then opens the game only while the accelerated page is showing, a game of the virtual space opens inside
 * it and not on the device, and the server selector opens only when there is another server to switch to.
 */
@RunWith(RobolectricTestRunner::class)
class BoostViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = finishDataStoreWrites()
    private val inert = Inert()
    private val userState = UserStateManager(NetworkModule.providesNetworkJson())
    private val repository = inert.of<AccountRepository>()
    private val settings = SettingsPreferencesUseCase(inert.of<ConfigRepository>()) { repository }
    private val service = MegaSdkServiceImpl(settings, AutoAccelerationFeedbackReporter(app, repository, userState), app)
    private val navigator = inert.of<AppNavigator>()
    private val model = BoostViewModel(
        AcceleratorSdkManager(
            service, { navigator }, userState, repository, NavigationManager(), GameOrderManager(inert.of()),
            NetworkStateManager(app), AccelerationTokenRefreshCoordinator(service, userState), app,
        ),
        inert.of(), settings, repository,
    ).also {
        it.navigator = navigator
        it.userState = userState
    }
    private val cn = GameServer("1", "国服", "cn")
    private val asia = GameServer("2", "亚服", "asia")
    private val game = Game(id = 1001, gameName = "星海远征", packageId = "com.example.starsea", gameServers = listOf(cn, asia))

    private fun state() = model.uiState.value

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun acceleratorStatusPicksThePageAndAutoStartOpensTheGameAfterTheCountdown() {
        installWithLauncher(game.packageId)
        settings.setGameAutoStart(true)
        model.cacheGameInfo(GameAcceleratorInfo(game.id, game.packageId, game, cn, source = "test"))

        model.syncWithAcceleratorState(AcceleratorStatus.STARTING)
        assertEquals(BoostPageState.ACCELERATING, state().pageState)
        assertFalse(state().showContent)
        model.syncWithAcceleratorState(AcceleratorStatus.SUCCESS)
        assertEquals(BoostPageState.ACCELERATED, state().pageState)
        assertTrue(state().showContent && state().showJoystick)

        model.onAccelerateSuccess()
        idle()
        assertEquals(3, state().autoOpenGameCountdown)
        idle(1)
        assertEquals(2, state().autoOpenGameCountdown)
        idle(1)
        assertEquals(1, state().autoOpenGameCountdown)
        assertNull(shadowOf(app).nextStartedActivity)
        idle(1)
        assertNull(state().autoOpenGameCountdown)
        assertEquals(game.packageId, shadowOf(app).nextStartedActivity?.component?.packageName)

        // Leaving for the report page before the countdown ends opens nothing
        model.onAccelerateSuccess()
        idle(1)
        model.switchToReportPage()
        idle(3)
        assertNull(state().autoOpenGameCountdown)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun virtualSpaceGameOpensInsideTheVirtualSpace() {
        VirtualAppManager.doOnCreate(app)
        val apk = File(app.cacheDir, "dragonbone.apk").writeApk("com.example.dragonbone")
        assertTrue(runBlocking { VirtualAppManager.installPackageWithFile(apk, "com.example.dragonbone") }!!.isSuccess)
        val virtual = VirtualGame(Game(id = 1002, gameName = "龙骨传说", packageId = "com.example.dragonbone"))
        model.cacheGameInfo(GameAcceleratorInfo(virtual.id, virtual.packageId, virtual, source = "test"))

        model.openGame()

        assertEquals("com.example.dragonbone", VirtualBoxCore.launchRequests.last().packageName)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun serverSelectorOpensOnlyWithAnotherServerAndTheCurrentOneJustClosesIt() {
        model.cacheGameInfo(GameAcceleratorInfo(game.id, game.packageId, game.copy(gameServers = listOf(cn)), cn, source = "test"))
        model.onSwitchGameServer()
        assertFalse(state().showServerSelector)

        model.cacheGameInfo(GameAcceleratorInfo(game.id, game.packageId, game, cn, source = "test"))
        model.onSwitchGameServer()
        assertTrue(state().showServerSelector)
        assertEquals(listOf(cn, asia), state().availableServers)

        model.onServerSelected(cn)
        assertFalse(state().showServerSelector)
        assertFalse(state().isServerSwitching)
        assertEquals(cn, state().selectedServer)
    }

    private fun installWithLauncher(packageName: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        val main = ComponentName(packageName, "$packageName.MainActivity")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
