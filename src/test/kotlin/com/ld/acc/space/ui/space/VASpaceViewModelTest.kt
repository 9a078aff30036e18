package com.ld.acc.space.ui.space

import backend.BackendServer
import com.ld.acc.core.domain.usecase.GetCachedVirtualGamesUseCase
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.space.SpaceWiring
import com.ld.acc.space.writeApk
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 31: the virtual space lists the games imported into it, loads the game library (the three Google parts, by
 * api/game/detail); asking for the library while it is missing opens its dialog with every part to download; a game
 * is uninstalled from the space only after the user confirms.
 */
@RunWith(RobolectricTestRunner::class)
class VASpaceViewModelTest {
    private val server = BackendServer.start()
    private val w = SpaceWiring()

    @After
    fun tearDown() = server.stop()

    @Test
    fun importedGamesAndTheGameLibraryAreShownAndUninstallWaitsForConfirmation() {
        w.online()
        VirtualAppManager.doOnCreate(w.context)
        listOf("com.google.android.gms", "com.android.vending", "com.google.android.gsf").forEach { VirtualAppManager.uninstallApp(it) }
        val apk = File(w.context.cacheDir, "starsea.apk").writeApk("com.example.starsea")
        assertTrue(runBlocking { VirtualAppManager.installPackageWithFile(apk, "com.example.starsea") }!!.isSuccess)
        val model = w.inject(VASpaceViewModel(
            w.navigator, w.activities, w.repository, w.scan, GetCachedVirtualGamesUseCase(w.config), w.startAcceleration,
            w.messenger, w.settings,
        ))
        val state = { model._uiState.value }

        model.initData(w.context)
        val starsea = { state().supportedInstallableApps.map { it.game }.firstOrNull { it.packageId == "com.example.starsea" } }
        w.await("the space list and the game library") { starsea() != null && state().googleServicesGames.size == 3 }
        assertEquals(
            setOf("com.google.android.gms", "com.android.vending", "com.google.android.gsf"),
            state().googleServicesGames.map { it.packageId }.toSet(),
        )
        assertFalse(state().isGmsInstalled)

        assertFalse(model.checkGmsInstalled())
        assertTrue(state().showGameLibraryDialog)
        assertEquals(state().googleServicesGames.map { it.id }.toSet(), state().triggerGmsDownloadGameIds)

        model.confirmUninstallApp(w.context, starsea()!!)
        assertTrue(VirtualAppManager.isAppInstalled("com.example.starsea"))
        @Suppress("UNCHECKED_CAST")
        val onConfirm = w.calls("navigateToErrorDialogWithCallback").single()[9] as () -> Unit
        onConfirm()
        w.await("the uninstall") { !VirtualAppManager.isAppInstalled("com.example.starsea") }
    }
}
