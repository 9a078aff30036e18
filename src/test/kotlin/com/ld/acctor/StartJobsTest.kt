package com.ld.acctor

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.game.navigation.DownloadRoute
import com.ld.acc.mine.navigation.SettingRoute
import com.ld.acctor.ui.HomeViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Jobs 1-7 (JOBS.md section A), from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = AppStart.settle()

    private fun ActivityController<MainActivity>.waitForRoute(check: (androidx.navigation.NavDestination) -> Boolean) =
        compose.waitUntil(20_000) { AppStart.routes(get()).any(check) }

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    /** Job 1: the agreement dialog holds the start back; once accepted, the home screen shows. */
    @Test
    fun consentDialogHoldsTheStartUntilAccepted() {
        val controller = AppStart.launch(compose, consent = false)
        AppStart.waitForText(compose, "同意并进入")
        assertFalse(controller.get().settingsPreferencesUseCase.isConfigurationLoaded())
        compose.onNodeWithText("同意并进入").performClick()
        AppStart.waitForText(compose, "我的")
        assertTrue(controller.get().privacyAgreementManager.isPrivacyProcessed.value)
    }

    /** Job 2: after consent the SDKs start and the configuration comes from the backend (GET api/start). */
    @Test
    fun sdksStartAndConfigurationLoadsAfterConsent() {
        val activity = AppStart.launch(compose).get()
        assertTrue(UserSdkManager.isInitialized())
        assertEquals("登录后享受游戏加速", activity.settingsPreferencesUseCase.appPropState.value.loginText)
        assertTrue("GET api/start" in AppStart.backend.requests())
    }

    /** Job 3: four tabs, and a tap on one shows its page. */
    @Test
    fun homeShowsFourTabsAndSwitchesOnTap() {
        AppStart.launch(compose)
        val texts = AppStart.texts(compose)
        listOf("游戏", "趣氪8", "加速", "我的").forEach { assertTrue(it, it in texts) }
        compose.onNodeWithText("我的").performClick()
        AppStart.waitForText(compose, "登录/注册")
    }

    /** Job 3: the home screen asks for the notification permission, and the user's grant reaches its state. */
    @Test
    fun notificationPermissionGrantReachesTheHomeState() {
        // notifications off, as on a new install under Android 13
        shadowOf(AppStart.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = AppStart.launch(compose).get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(activity).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.waitForIdle()
        assertTrue(AppStart.viewModel<HomeViewModel>(activity).uiState.value.hasNotificationPermission)
    }

    /** Job 4: ldboost://home?tab=mine opens the Mine tab. */
    @Test
    fun tabDeepLinkOpensTheTab() {
        val controller = AppStart.launch(compose)
        controller.newIntent(view("ldboost://home?tab=mine"))
        AppStart.waitForText(compose, "登录/注册")
    }

    /** Job 5: a deep link handed to the running app opens its page. */
    @Test
    fun deepLinkOnNewIntentOpensItsPage() {
        val controller = AppStart.launch(compose)
        controller.newIntent(view("ldboost://mine/setting"))
        controller.waitForRoute { it.hasRoute<SettingRoute>() }
    }

    /** Job 6: the download notification's extra opens the download manager; install_apk starts the installer. */
    @Test
    fun notificationExtrasOpenDownloadsAndInstall() {
        val controller = AppStart.launch(compose)
        controller.newIntent(Intent().putExtra("navigate_to", "download"))
        controller.waitForRoute { it.hasRoute<DownloadRoute>() }
        val apk = File(AppStart.app.filesDir, "download/game.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8)) }
        controller.newIntent(Intent().putExtra("install_apk", apk.path))
        compose.waitUntil(10_000) { shadowOf(AppStart.app).peekNextStartedActivity() != null }
    }

    /** Job 6: an activity recreated (a rotation) with the notification's intent does not start the installer again. */
    @Test
    fun recreatedActivityDoesNotInstallAgain() {
        val apk = File(AppStart.app.filesDir, "download/game.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8)) }
        val controller = AppStart.launch(compose, Intent(AppStart.app, MainActivity::class.java).putExtra("install_apk", apk.path))
        val installs = { generateSequence { shadowOf(AppStart.app).nextStartedActivity }.count { it.type == "application/vnd.android.package-archive" } }
        assertEquals(1, installs())
        controller.recreate()
        AppStart.waitForText(compose, "我的")
        assertEquals(0, installs())
    }

    /** Job 7: the start-up dialog chain shows the backend's pop-up. */
    @Test
    fun startupDialogChainShowsThePopup() {
        AppStart.launch(compose)
        AppStart.waitForText(compose, "社区公告")
    }
}
