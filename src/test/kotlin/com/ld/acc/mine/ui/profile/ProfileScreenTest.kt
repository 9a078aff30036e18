package com.ld.acc.mine.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.ld.acc.base.domain.usecase.writeDataStore
import com.ld.acc.mine.awaitUntil
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acctor.AppStart
import com.ld.acctor.MainActivity
import com.ld.mediapicker.CallbackProxyActivity
import com.ld.mediapicker.ProxyActivity
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Job 44 from the start: signed in through the app's SMS login, the profile page takes a photo from the
 * gallery, crops it square, uploads it and shows it as the new avatar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // a later test's FileProvider reads the roots of its own data dirs
    @After
    fun tearDown() {
        AppStart.settle()
        AppStart.forgetFileProviderRoots()
    }

    /** The login page's phone login, as a user fills it in with the code the server sent */
    private fun signIn(controller: ActivityController<MainActivity>, link: String, phone: String) {
        // The login page keeps a code's 60-second wait and the agreement tick of an earlier test; this is a new device
        writeDataStore {
            DataStoreUtils.put(AppStart.app, "verification_code_countdown_login", 0L)
            DataStoreUtils.put(AppStart.app, "agreement_checked", false)
        }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        AppStart.waitForText(compose, "手机号登录")
        compose.onNodeWithTag("login_agreement_checkbox_icon", useUnmergedTree = true).performClick()
        compose.onNodeWithText("手机号登录").performClick()
        compose.waitUntil(10_000) { field("login_phone_input").fetchSemanticsNodes().isNotEmpty() }
        field("login_phone_input").onFirst().performTextReplacement(phone)
        compose.onNodeWithText("获取验证码").performClick()
        compose.waitUntil(10_000) { AppStart.backend.lastSmsCode(phone) != null }
        field("login_verification_code_input").onFirst().performTextInput(AppStart.backend.lastSmsCode(phone)!!)
        compose.onNodeWithTag("login_phone_submit_button", useUnmergedTree = true).performClick()
    }

    private fun field(tag: String) = compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(hasTestTag(tag)), useUnmergedTree = true)

    @Test
    fun avatarPickedFromTheGalleryIsCroppedUploadedAndShown() {
        // native graphics set up their JNI class references on this thread first (the image loader decodes on a worker)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        // Robolectric's MimeTypeMap starts empty; a device knows these
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val photo = File(AppStart.app.cacheDir, "photo.png")
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo)
        val controller = AppStart.launch(compose)
        signIn(controller, "ldboost://mine/profile", "13800000144")
        AppStart.waitForText(compose, "个人头像")

        compose.onNodeWithText("个人头像").performClick()
        compose.onNodeWithText("从相册选择").performClick()
        // The picker's own screens: the system gallery answers with the photo, and uCrop cuts it square
        val callbackProxy = Robolectric.buildActivity(CallbackProxyActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        val proxyIntent = shadowOf(callbackProxy).nextStartedActivityForResult.intent
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, proxyIntent).setup().get()
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropIntent = shadowOf(proxy).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        crop.findViewById<View>(android.R.id.button1)!!.performClick()
        shadowOf(proxy).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        awaitUntil("picked") { proxy.isFinishing }
        shadowOf(callbackProxy).receiveResult(proxyIntent, shadowOf(proxy).resultCode, shadowOf(proxy).resultIntent)

        // the page tells of the upload and loads the user's new avatar from the file host
        val uid = AppStart.backend.uidOf("13800000144")
        awaitUntil("new avatar shown") {
            compose.waitForIdle()
            ShadowToast.showedToast("头像更新成功") && AppStart.backend.requests().any { it.startsWith("GET files/avatar/$uid-") }
        }
    }
}
