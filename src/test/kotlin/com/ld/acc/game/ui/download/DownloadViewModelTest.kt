package com.ld.acc.game.ui.download

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.toGame
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.ui.component.LoadingState
import com.ld.ldownload.IApkDownloadTask
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.core.DownloadConfig
import com.ld.ldownload.notification.NotificationConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 22: the download manager lists the games downloaded from the server; one whose older version is installed is
 * under updates, Google components are not listed, and a deleted download leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadViewModelTest {
    @get:Rule
    val backend = GameBackendRule()

    @Test
    fun downloadsAndUpdatesAreListedAndDeleted() {
        val wiring = GameUiTestWiring()
        LDownloadManager.initialize(wiring.context, DownloadConfig(notificationConfig = NotificationConfig(enabled = false)), false)
        // APK tasks the game cards of earlier tests' screens left in the process-wide manager carry another server's URL
        // for the same games: replacing them removes them, and that removal would take this test's records along
        runBlocking { LDownloadManager.all.filterIsInstance<IApkDownloadTask>().forEach { it.removeSuspend() } }
        val games = runBlocking {
            listOf(3L, 5L).flatMap { (wiring.repository.getGameMoreList(it, 1, 15) as ApiResponse.Success).data } +
                (wiring.repository.gameDetail(2082) as ApiResponse.Success).data.toGame()
        }
        fun download(game: Game) = LDownloadManager.createApkDownloadTask(
            game.downloadUrl, game.packageId, game.gameName, versionName = game.latestVersion, extra1 = game.id.toString(),
        ).also { it.start() }
        val tasks = listOf(1004L, 1005L, 2082L).map { id -> download(games.first { it.id == id }) }
        wiring.await("downloads") { tasks.all { it.isSucceed } }
        // Version 2.3.0 of the farm game is on the device; the server has 2.4.0
        shadowOf(wiring.context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.pixelfarm"
            versionName = "2.3.0"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.pixelfarm" }
        })

        val viewModel = wiring.inject(DownloadViewModel(wiring.context))
        wiring.await("list") { viewModel.uiState.value.loadingState == LoadingState.Success }
        assertEquals(listOf("荒野求生"), viewModel.uiState.value.downloadTasks.map { it.name })
        assertEquals(listOf("像素农场"), viewModel.uiState.value.updateTasks.map { it.name })

        viewModel.toggleDeleteMode()
        viewModel.toggleTaskSelection("com.example.wildsurvive")
        viewModel.deleteSelectedTasks()
        wiring.await("deleted") { viewModel.uiState.value.run { loadingState == LoadingState.Success && downloadTasks.isEmpty() } }
        assertTrue(tasks[0].file()?.exists() != true)
    }
}
