package com.ld.acc.space.ui.boost

import backend.BackendServer
import com.ld.acc.base.domain.usecase.awaitOnMainLooper
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.space.SpaceWiring
import com.ld.acc.space.installOnDevice
import com.quavivia.base.AcceleratorEngineHostTest
import com.quavivia.base.LDVpnService
import com.quavivia.base.QuaviViaManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

/**
 * Job 35: after the gate (job 34) sends a member's game to the boost page, the page starts the accelerator; its VPN
 * service routes the game and the page shows the accelerated state; stopping, once confirmed, ends the
 * session and shows the report page.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AcceleratorEngineHostTest.ShadowVpnBuilder::class])
class BoostSessionTest {
    private val server = BackendServer.start()
    private val w = SpaceWiring()

    @After
    fun tearDown() {
        finishDataStoreWrites()
        QuaviViaManager.getInstance().unInit()
        server.stop()
    }

    @Test
    fun memberGameIsAcceleratedThroughTheVpnAndStoppedOnConfirmation() {
        w.online()
        ShadowVpnService.setPrepareResult(null)
        AcceleratorEngineHostTest.ShadowVpnBuilder.allowed.clear()
        installOnDevice("com.example.starsea")
        server.setVip(w.signIn(server, "13900000035"))
        w.startAccelerator()
        val game = Game(id = 1001, gameName = "星海远征", packageId = "com.example.starsea")
        awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) { w.startAcceleration.prepareInternal(game, source = "test") })
        assertEquals(listOf(1001L), w.calls("navigateToBoost").map { it.first() })

        val model = w.inject(BoostViewModel(w.acceleratorSdk, w.startAcceleration, w.settings, w.repository))
        val status = { w.acceleratorSdk.uiState.value.connectionStatus }
        model.initializeBoost(1001)
        w.await("the VPN service", { w.acceleratorSdk.uiState.value }) {
            shadowOf(w.context).peekNextStartedService()?.component?.className == LDVpnService::class.java.name
        }
        val service = Robolectric.buildService(LDVpnService::class.java, shadowOf(w.context).nextStartedService).create().startCommand(0, 1)
        w.await("the accelerated session", status) { status() == AcceleratorStatus.SUCCESS }
        model.syncWithAcceleratorState(status())
        assertEquals(BoostPageState.ACCELERATED, model.uiState.value.pageState)
        assertEquals("com.example.starsea", AcceleratorEngineHostTest.ShadowVpnBuilder.allowed.first())

        model.onStopAcceleration()
        assertEquals(AcceleratorStatus.SUCCESS, status())
        @Suppress("UNCHECKED_CAST")
        (w.calls("navigateToErrorDialogWithCallback").single()[9] as () -> Unit)()
        assertEquals(BoostPageState.REPORT, model.uiState.value.pageState)
        // The stop runs off the main thread; the VPN service ends itself after reporting it
        w.await("the stopped session", status) { status() == AcceleratorStatus.NORMAL && shadowOf(service.get()).isStoppedBySelf }
    }
}
