package com.ld.acc.base.ui

import backend.BackendServer
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.domain.usecase.GameServiceSelectionUseCase
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.ldownload.ApkState
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.core.DownloadConfig
import com.ld.ldownload.notification.NotificationConfig
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 23: on a game card the chosen server is kept for that game (a fresh start reads it back), and the download
 * button fetches the game's APK from the server into a finished task.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GameServiceSelectionViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        server = BackendServer.start()
    }

    @After
    fun tearDown() {
        finishDataStoreWrites()
        server.stop()
        Dispatchers.resetMain()
    }

    @Test
    fun chosenServerIsKeptAndDownloadFetchesTheApk() {
        val wiring = GameUiTestWiring()
        LDownloadManager.initialize(wiring.context, DownloadConfig(notificationConfig = NotificationConfig(enabled = false)), false)
        val viewModel = wiring.inject(
            GameServiceSelectionViewModel(wiring.context, GameServiceSelectionUseCase(wiring.context), wiring.acceleratorSdk, wiring.startAcceleration)
        )
        // The card's game as the home feed's "more games" list gives it
        val games = runBlocking { wiring.repository.getGameMoreList(3, 1, 15, null) } as ApiResponse.Success
        val game: Game = games.data.first { it.id == 1001L }
        val asia = game.gameServers.first { it.regionName == "亚服" }
        viewModel.selectService(game, asia)
        assertEquals(asia, viewModel.getSelectedService("1001"))
        wiring.await("choice saved") { runBlocking { DataStoreUtils.get<String>(wiring.context, "selected_game_services") }.contains(asia.regionId) }
        val afterRestart = GameServiceSelectionUseCase(wiring.context)
        wiring.await("stored choice") { afterRestart.getSelectedServiceForGame("1001") == asia }
        // the game card reads the choice under the key the choice was made with
        assertEquals(asia, afterRestart.selectedServices.value[afterRestart.createKey(game)])

        val task = LDownloadManager.createApkDownloadTask(game.downloadUrl, game.packageId, game.gameName, extra1 = game.id.toString())
        viewModel.handleDownloadAction(task, game, source = "test")
        wiring.await("download") { task.stateApk is ApkState.Succeed }
        assertArrayEquals(URL(game.downloadUrl).readBytes(), task.file()!!.readBytes())
    }
}
