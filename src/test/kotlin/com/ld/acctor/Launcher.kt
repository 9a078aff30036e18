package com.ld.acctor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): `mvn -B -q test -Dtest=Launcher` launches the app, prints the texts
 * on its screen and saves target/screenshots/start.png. `-Dstart.link=ldboost://...` opens a deep
 * link; `-Dstart.navigateTo=download` and `-Dstart.installApk=<path>` pass the notification extras.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // native graphics set up their JNI class references on this thread first (a worker thread
        // that decodes an image can't find them)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
        val intent = Intent(AppStart.app, MainActivity::class.java)
        System.getProperty("start.navigateTo")?.let { intent.putExtra("navigate_to", it) }
        System.getProperty("start.installApk")?.let { intent.putExtra("install_apk", it) }
        val controller = AppStart.launch(compose, intent)
        System.getProperty("start.link")?.let {
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
        Thread.sleep(2_000)
        compose.waitForIdle()
        println(AppStart.texts(compose).joinToString("\n", "--- on screen ---\n"))
        val dir = File(System.getProperty("app.screenshots", "target/screenshots")).apply { mkdirs() }
        val root = controller.get().window.decorView
        val image = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(image))
        File(dir, "start.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
