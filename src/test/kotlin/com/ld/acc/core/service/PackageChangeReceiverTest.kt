package com.ld.acc.core.service

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.ld.acc.core.service.PackageMonitorManager.PackageChangeEvent
import com.ld.acc.space.installOnDevice
import com.ld.acctor.AppStart
import com.ld.acctor.ui.HomeViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 67: once the home screen has started the package monitor, a package broadcast reaches the
 * Hilt-injected PackageChangeReceiver and comes out as a change event on the game list flow the
 * Space lists observe (the removal half of an update is not reported); a game installed while the
 * app runs shows on the 加速 tab, and leaves it when it is removed.
 */
@RunWith(RobolectricTestRunner::class)
class PackageChangeReceiverTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = AppStart.settle()

    @Test
    fun installedGameIsReportedAndShowsOnTheBoostTabUntilRemoved() {
        // a non-game app stays installed, so the scan after the removal is not empty
        installOnDevice("com.example.notes")
        val activity = AppStart.launch(compose).get()
        // the 加速 tab opens on the sub-tab the user left it on (kept in the app-wide store)
        AppStart.tap(compose, "本地游戏")
        AppStart.waitForText(compose, "未检测到已安装的游戏")
        // the empty state shows before the start-up refresh ends, and that refresh scanned before the install:
        // let it end first, or its late answer replaces the list the install's scan gave
        AppStart.settle()
        val installedGames = AppStart.viewModel<HomeViewModel>(activity).gameInstalledGamesUseCase
        val events = CopyOnWriteArrayList<PackageChangeEvent>()
        // Unconfined: subscribed before the broadcasts go out (the flow keeps no events)
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            installedGames.observeGameListChanges().collect { events += it }
        }

        val game = Uri.parse("package:com.example.starsea")
        installOnDevice("com.example.starsea")
        AppStart.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, game).putExtra(Intent.EXTRA_REPLACING, true))
        AppStart.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, game))
        shadowOf(Looper.getMainLooper()).idle()
        // the receiver hands each event to its IO scope
        val deadline = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(200)
        collector.cancel()

        assertEquals(
            listOf(PackageChangeEvent(PackageChangeEvent.Action.ADDED, "com.example.starsea")),
            events.toList()
        )
        // the Game tab, composed under the 加速 tab, names seed games too: the 加速 tab's empty state tells its list
        val empty = "未检测到已安装的游戏"
        compose.waitUntil(30_000) { AppStart.texts(compose).none { it.contains(empty) } }

        shadowOf(AppStart.app.packageManager).deletePackage("com.example.starsea")
        AppStart.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, game))
        AppStart.waitForText(compose, empty)
    }
}
