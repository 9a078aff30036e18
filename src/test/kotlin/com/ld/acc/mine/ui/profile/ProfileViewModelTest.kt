package com.ld.acc.mine.ui.profile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.mediapicker.CallbackProxyActivity
import com.ld.mediapicker.ProxyActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 44: ProfileViewModel uploads an avatar picked from the gallery and cropped square, binds WeChat through
 * the account SDK (once), and sends the phone entry to unbinding when a phone is bound.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileViewModelTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000044")
    }

    @After
    fun tearDown() {
        backend.stop()
        // FileProvider keeps the roots it first read for the whole process, and each Robolectric test has its own
        // cache dir: forget them, as a new process would, so a later test's crop output resolves
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The profile page's view model once its first refresh of the account is done, as the user sees it */
    private fun profile(activities: ActivityProvider = ActivityProvider()): ProfileViewModel {
        val viewModel = backend.inject(ProfileViewModel(activities, backend.fetchUserInfoUseCase, backend.app))
        awaitUntil("profile") { viewModel.uiState.value.user != null }
        awaitUntil("account info") { "GET api/account/getAccountInfoV2" in backend.server.requests() }
        val settled = System.currentTimeMillis() + 500
        awaitUntil("refreshed") { System.currentTimeMillis() > settled }
        return viewModel
    }

    @Test
    fun avatarPickedFromTheGalleryIsCroppedAndUploaded() {
        val app = backend.app
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        app.contentResolver.acquireContentProviderClient("com.ld.acctor.androidx-startup")!!.close()
        val photo = File(app.cacheDir, "photo.png")
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val activities = ActivityProvider().apply { onActivityCreated(page, null) }

        val viewModel = profile(activities)
        viewModel.onGallerySelected()
        // The picker's own screens: the system gallery answers with the photo, and uCrop cuts it square
        val callbackProxy = Robolectric.buildActivity(CallbackProxyActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val proxyIntent = shadowOf(callbackProxy).nextStartedActivityForResult.intent
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, proxyIntent).setup().get()
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropIntent = shadowOf(proxy).nextStartedActivityForResult.intent
        val output = cropIntent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        shadowOf(app.contentResolver).registerOutputStream(output, File(app.cacheDir, output.path!!.removePrefix("/")).outputStream())
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        crop.findViewById<View>(android.R.id.button1)!!.performClick()
        shadowOf(proxy).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        awaitUntil("picked") { proxy.isFinishing }
        shadowOf(callbackProxy).receiveResult(proxyIntent, shadowOf(proxy).resultCode, shadowOf(proxy).resultIntent)

        awaitUntil("uploaded") { viewModel.uiState.value.successMessage != null || viewModel.uiState.value.error != null }
        assertEquals("头像更新成功", viewModel.uiState.value.successMessage)
        val avatar = backend.userState.userBaseInfo().userInfo.avatar!!
        assertTrue(avatar, avatar.startsWith(backend.server.url + "files/avatar/"))
    }

    @Test
    fun weChatIsBoundOnceAndThePhoneEntryUnbinds() {
        val viewModel = profile()
        assertEquals("13800000044", viewModel.uiState.value.phoneNumber)

        viewModel.onWeChatBindingClick()
        awaitUntil("bound") { viewModel.uiState.value.successMessage != null || viewModel.uiState.value.error != null }
        assertEquals("微信绑定成功", viewModel.uiState.value.successMessage)
        assertTrue(viewModel.uiState.value.user!!.isbindwxqq)
        viewModel.clearSuccessMessage()
        viewModel.onWeChatBindingClick()
        assertEquals("您已绑定微信", viewModel.uiState.value.successMessage)

        viewModel.onPhoneNumberClick()
        assertEquals(listOf<Any?>("unbind", ""), backend.lastCall("navigateToBindPhone"))
    }
}
