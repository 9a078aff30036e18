package com.ld.acc.space.ui.space

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasTextExactly
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.sdk.VirtualAppManager
import com.ld.acc.space.installOnDevice
import com.ld.acc.space.writeApk
import com.ld.acctor.AppStart
import java.io.File
import me.kang.virtual.export.VirtualBoxCore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 33: from the start, "添加游戏" lists the games on the device that the space can take; 导入 on one copies its APK
 * into the virtual space (the engine stand-in) and takes it off the list.
 */
@RunWith(RobolectricTestRunner::class)
class ImportGameTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val game = "com.example.wildsurvive"

    @After
    fun tearDown() {
        finishDataStoreWrites()
        VirtualAppManager.uninstallApp(game)
    }

    @Test
    fun installedGameIsImportedFromTheAddGamePage() {
        val apk = File(AppStart.app.cacheDir, "wildsurvive.apk").writeApk(game)
        installOnDevice(game, apk.path)
        AppStart.launch(compose)
        listOf("云途乐园", "添加游戏").forEach { AppStart.tap(compose, it) }
        // The page's card holds the name only (the space tab under the page shows the game with its tags)
        val import = compose.onNode(hasText("导入") and hasParent(hasTextExactly("荒野求生")))
        AppStart.waitFor(compose, "荒野求生 on the page") { runCatching { import.assertIsDisplayed() }.isSuccess }
        import.performClick()
        AppStart.waitFor(compose, "the import") { VirtualBoxCore.getInstallApp(game)?.apkPath == apk.path }
        AppStart.waitForText(compose, "没有可导入的游戏")
        assertTrue(VirtualAppManager.appStates.value[game]!!.isInstalled)
    }
}
