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
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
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

    /** The smallest APK the package manager parses: a binary AndroidManifest.xml naming the package */
    private fun File.writeApk(packageName: String) = ZipOutputStream(outputStream()).use { zip ->
        zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
        zip.write(binaryManifest(packageName))
        zip.closeEntry()
    }

    private fun binaryManifest(packageName: String): ByteArray {
        fun buffer(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        // String pool (UTF-16): 0 "package", 1 the package name, 2 "manifest"
        val strings = ByteArrayOutputStream()
        val offsets = listOf("package", packageName, "manifest").map { s ->
            strings.size().also { strings.write(buffer(4 + s.length * 2).putShort(s.length.toShort()).apply { s.forEach { putChar(it) } }.putShort(0).array()) }
        }
        while (strings.size() % 4 != 0) strings.write(0)
        val poolHeader = 28 + offsets.size * 4
        val pool = buffer(poolHeader + strings.size()).putShort(0x0001).putShort(28).putInt(poolHeader + strings.size())
            .putInt(offsets.size).putInt(0).putInt(0).putInt(poolHeader).putInt(0)
            .apply { offsets.forEach { putInt(it) } }.put(strings.toByteArray()).array()
        // <manifest package="..."> with one string attribute, then </manifest>
        val start = buffer(56).putShort(0x0102).putShort(16).putInt(56).putInt(1).putInt(-1).putInt(-1).putInt(2)
            .putShort(20).putShort(20).putShort(1).putShort(0).putShort(0).putShort(0)
            .putInt(-1).putInt(0).putInt(1).putShort(8).put(0).put(3).putInt(1).array()
        val end = buffer(24).putShort(0x0103).putShort(16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(2).array()
        val body = pool + start + end
        return buffer(8).putShort(0x0003).putShort(8).putInt(8 + body.size).array() + body
    }
}
