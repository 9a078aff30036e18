package com.ld.acc.core.sdk

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.install.result.ErrorCode
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 81: an APK goes into the virtual space through VirtualAppManager and the engine, and is listed. */
@RunWith(RobolectricTestRunner::class)
class VirtualEngineInstallTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun apkIsInstalledListedAndHostAppsAreOffered() = runBlocking {
        VirtualAppManager.doOnCreate(app)
        val apk = File(app.cacheDir, "guest.apk")
        javaClass.getResourceAsStream("/engine/guest.apk")!!.use { input -> apk.outputStream().use { input.copyTo(it) } }

        val result = VirtualAppManager.installPackageWithFile(apk, "com.example.guest")!!
        assertTrue(result.isSuccess)
        assertEquals(3L, result.versionCode)
        assertTrue(VirtualAppManager.isAppInstalled("com.example.guest"))
        assertTrue("com.example.guest" in VirtualAppManager.getAllInstallApps(app)!!.map { it.pkgName })

        // a broken archive fails with the engine's own error code message
        val broken = File(app.cacheDir, "broken.apk").apply { writeBytes(ByteArray(16)) }
        val failed = VirtualAppManager.installPackageWithFile(broken, "com.example.broken")!!
        assertFalse(failed.isSuccess)
        assertEquals(ErrorCode.APK_PARSE_FAIL.message, failed.errorMsg)

        // host apps that can be imported: user apps other than this one, built by the engine's loader
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.host"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.host"; sourceDir = "/data/app/host.apk" }
        })
        val offered = VirtualAppManager.queryCanInstallAppList()
        assertEquals(listOf("com.example.host"), offered.map { it.packageName })
    }
}
