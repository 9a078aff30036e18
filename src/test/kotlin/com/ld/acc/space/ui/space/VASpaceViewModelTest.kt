package com.ld.acc.space.ui.space

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import backend.BackendServer
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.domain.usecase.GetCachedVirtualGamesUseCase
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.space.SpaceWiring
import com.ld.acc.space.writeApk
import com.ld.acctor.AppStart
import com.ld.ldownload.LDownloadManager
import java.io.File
import kotlinx.coroutines.runBlocking
import me.kang.virtual.export.VirtualBoxCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 31: from the start, 一键安装 puts the game library (the three Google parts, by api/game/detail and the file host)
 * into the virtual space; the space lists the games imported into it; asking for the library while it is missing opens
 * its dialog with every part to download; a game is uninstalled from the space only after the user confirms.
 */
@RunWith(RobolectricTestRunner::class)
class VASpaceViewModelTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer.start()
    private val w = SpaceWiring()
    private val library = listOf("com.google.android.gms", "com.android.vending", "com.google.android.gsf")

    @After
    fun tearDown() {
        finishDataStoreWrites()
        library.forEach { VirtualAppManager.uninstallApp(it) }
        server.stop()
    }

    /** From the start: 一键安装 in the game library downloads the three parts from the file host into the space, and they read as up to date. */
    @Test
    fun oneKeyInstallPutsTheGameLibraryIntoTheSpaceUpToDate() {
        AppStart.launch(compose)
        // A fresh device: no library downloads left behind by other tests in the process-wide download manager
        runBlocking { LDownloadManager.all.filter { it.param.packageName in library }.forEach { it.removeSuspend() } }
        listOf("云途乐园", "游戏运行库").forEach { AppStart.tap(compose, it) }
        AppStart.waitForText(compose, "Google Play服务")
        AppStart.tap(compose, "一键安装")
        AppStart.waitFor(compose, "the library in the space") { library.all { VirtualBoxCore.getInstallApp(it) != null } }
        AppStart.waitFor(compose, "the library up to date") { runCatching { compose.onNodeWithText("一键更新").assertIsNotEnabled() }.isSuccess }
        assertTrue(VirtualAppManager.isGmsInstalled())
    }

    @Test
    fun importedGamesAndTheGameLibraryAreShownAndUninstallWaitsForConfirmation() {
        w.online()
        VirtualAppManager.doOnCreate(w.context)
        library.forEach { VirtualAppManager.uninstallApp(it) }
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
