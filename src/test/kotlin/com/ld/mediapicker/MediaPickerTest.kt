package com.ld.mediapicker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPickerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pickedImageIsCroppedToTheRequestedRatio() {
        // Robolectric's MimeTypeMap starts empty; a device knows these
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val png = File(app.cacheDir, "photo.png")
        ImageIO.write(BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png)
        // Robolectric creates manifest providers on first use; the system starts this one with the process
        app.contentResolver.acquireContentProviderClient("com.ld.acctor.androidx-startup")!!.close()
        // The startup initializers in the manifest register the uCrop engine
        assertNotNull(MediaPickerCrop.default)

        var result: MediaResult? = null
        MediaPicker.pick(
            app,
            MediaRequest(cropOptions = CropOptions(enabled = true, cropRule = CropRule.FixedAspectRect(1, 1))),
        ) { result = it }

        val callbackProxy = Robolectric.buildActivity(CallbackProxyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val proxyIntent = shadowOf(callbackProxy).nextStartedActivityForResult.intent
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, proxyIntent).setup().get()

        // The system picker answers with the chosen image
        val pickerIntent = shadowOf(proxy).nextStartedActivityForResult.intent
        shadowOf(proxy).receiveResult(pickerIntent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))

        val cropIntent = shadowOf(proxy).nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, cropIntent.component?.className)
        val output = cropIntent.getParcelableExtra<Uri>(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI)!!
        val outputFile = File(app.cacheDir, output.path!!.removePrefix("/"))
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        crop.findViewById<android.view.View>(android.R.id.button1)!!.performClick()
        shadowOf(proxy).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        idleUntil { proxy.isFinishing }
        shadowOf(callbackProxy).receiveResult(proxyIntent, shadowOf(proxy).resultCode, shadowOf(proxy).resultIntent)
        idleUntil { result != null }

        val picked = (result as MediaResult.Success).items.single()
        assertEquals(output, picked.uri)
        assertEquals(outputFile.path, picked.localCachePath)
        // The 400x200 image was cut to the requested 1:1 frame
        val cropped = ImageIO.read(outputFile)
        assertEquals(200, cropped.width)
        assertEquals(200, cropped.height)
    }

    @Test
    fun pickStillResolvesWhenTheScreenRotatesMeanwhile() {
        val png = File(app.cacheDir, "rotated.png")
        ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png)
        val controller = Robolectric.buildActivity(ProxyActivity::class.java, MediaPicker.createIntent(app, MediaRequests.pickImage())).setup()
        val proxy = controller.get()
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))

        // The screen rotates before the picked image's metadata is resolved
        val rotated = controller.recreate().get()
        idleUntil { rotated.isFinishing }

        val picked = (MediaResultParser.parse(shadowOf(rotated).resultCode, shadowOf(rotated).resultIntent) as MediaResult.Success).items.single()
        assertEquals(Uri.fromFile(png), picked.uri)
    }

    @Test
    fun invalidRequestsAreRefusedBeforeAnythingStarts() {
        var result: MediaResult? = null
        MediaPicker.pick(app, MediaRequests.pickImages(1)) { result = it }
        assertTrue(result is MediaResult.Error)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun cancelledPickerReportsCancelled() {
        var result: MediaResult? = null
        MediaPicker.pick(app, MediaRequests.pickImage()) { result = it }
        val callbackProxy = Robolectric.buildActivity(CallbackProxyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val proxyIntent = shadowOf(callbackProxy).nextStartedActivityForResult.intent
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, proxyIntent).setup().get()
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shadowOf(callbackProxy).receiveResult(proxyIntent, shadowOf(proxy).resultCode, shadowOf(proxy).resultIntent)
        idleUntil { result != null }
        assertEquals(MediaResult.Cancelled, result)
    }
}
