package com.ld.acc.space.ui.space

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ld.acc.base.domain.usecase.Inert
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.domain.manager.GameOrderManager
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.space.writeApk
import java.io.File
import me.kang.virtual.export.VirtualBoxCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 33: importing a game installed on the device copies its APK into the virtual space (the engine stand-in), marks
 * it installed, puts it at the top of the virtual game list and asks the space page to refresh.
 */
@RunWith(RobolectricTestRunner::class)
class ImportGameTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val inert = Inert()
    private val messenger = AppMessenger()
    private val order = GameOrderManager(inert.of())
    private val model = SelectUnimportedGameViewModel(inert.of(), inert.of(), messenger).also {
        it.gameOrderManager = dagger.Lazy { order }
    }

    @Test
    fun installedGameIsImportedIntoTheVirtualSpace() {
        val game = Game(id = 1002, gameName = "龙骨传说", packageId = "com.example.dragonbone")
        val apk = File(app.cacheDir, "dragonbone.apk").apply { writeApk(game.packageId) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = game.packageId
            applicationInfo = ApplicationInfo().apply {
                packageName = game.packageId
                sourceDir = apk.path
            }
        })
        VirtualAppManager.doOnCreate(app)

        model.onImportGame(game)

        val deadline = System.currentTimeMillis() + 10_000
        while (messenger.appEvents.replayCache.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(AppMessage.RefreshVASpace), messenger.appEvents.replayCache)
        assertEquals(apk.path, VirtualBoxCore.getInstallApp(game.packageId)?.apkPath)
        assertTrue(VirtualAppManager.appStates.value[game.packageId]!!.isInstalled)
        assertEquals(game.packageId, order.virtualSortedGamesFlow.value.first().game.packageId)
    }
}
