package com.ld.xinstall

import android.content.Context
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ld.xinstall.ui.XInstallActivity
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XapkInstallTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun zip(name: String, entries: Map<String, ByteArray>): File =
        File(context.cacheDir, name).also { file ->
            ZipOutputStream(file.outputStream()).use { out ->
                entries.forEach { (entry, bytes) ->
                    out.putNextEntry(ZipEntry(entry))
                    out.write(bytes)
                    out.closeEntry()
                }
            }
        }

    private fun launch(file: File): XInstallActivity {
        XapkModule.launchInstaller(context, Uri.fromFile(file))
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        return Robolectric.buildActivity(XInstallActivity::class.java, intent).setup().get()
    }

    private fun waitFor(activity: XInstallActivity, layoutId: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.findViewById<View>(layoutId)!!.visibility != View.VISIBLE) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for layout" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun text(activity: XInstallActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun xapkIsReadWrittenToAnInstallSessionAndItsObbCopied() {
        val obb = ByteArray(4096) { it.toByte() }
        val file = zip(
            "game.xapk", mapOf(
                "manifest.json" to """{"package_name":"com.example.game","name":"Example Game","version_name":"1.2","version_code":12}""".toByteArray(),
                "base.apk" to ByteArray(1000) { 1 },
                "config.arm64_v8a.apk" to ByteArray(500) { 2 },
                "Android/obb/com.example.game/main.12.com.example.game.obb" to obb,
            )
        )
        val activity = launch(file)
        waitFor(activity, R.id.layout_app_info)
        assertEquals("Example Game", text(activity, R.id.tv_app_name))
        assertTrue(text(activity, R.id.tv_version).contains("1.2"))

        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        activity.findViewById<View>(R.id.btn_install)!!.performClick()
        val installer = context.packageManager.packageInstaller
        val deadline = System.currentTimeMillis() + 10_000
        while (installer.allSessions.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no install session" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val copied = File(Environment.getExternalStorageDirectory(), "Android/obb/com.example.game/main.12.com.example.game.obb")
        assertTrue(copied.readBytes().contentEquals(obb))

        // The system answers the committed session with a result broadcast to the installer's receiver
        Thread.sleep(200)
        context.sendBroadcast(
            android.content.Intent("com.ld.download.xapk2.INSTALL_COMPLETE").setPackage(context.packageName)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "com.example.game")
        )
        waitFor(activity, R.id.layout_success)
    }

    @Test
    fun brokenArchiveIsRefused() {
        val file = File(context.cacheDir, "broken_game.xapk").apply { writeBytes("not a zip".toByteArray()) }
        val activity = launch(file)
        waitFor(activity, R.id.layout_app_info)
        // No metadata can be read, so the name comes from the file name
        assertEquals("Broken game", text(activity, R.id.tv_app_name))

        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        activity.findViewById<View>(R.id.btn_install)!!.performClick()
        waitFor(activity, R.id.layout_failed)
        assertTrue(context.packageManager.packageInstaller.allSessions.isEmpty())
    }

    @Test
    fun unsupportedFileIsNotLaunched() {
        val file = File(context.cacheDir, "notes.txt").apply { writeText("x") }
        val failure = runCatching { XapkModule.launchInstaller(context, Uri.fromFile(file)) }.exceptionOrNull()
        assertTrue(failure is IllegalArgumentException)
    }
}
