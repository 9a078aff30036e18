package com.ld.acc.game.ui.web

import com.ld.acc.base.ui.dialog.chain.JsScriptInitHandler
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.download.DownloadManager
import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 26: a page opened with a script rule gets the script the start-up chain downloaded from the backend.server.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreenViewModelTest {
    @get:Rule
    val backend = GameBackendRule()

    @Test
    fun scriptRulePageGetsTheDownloadedScript() {
        val wiring = GameUiTestWiring()
        val viewModel = wiring.inject(WebScreenViewModel(wiring.acceleratorSdk, wiring.config, wiring.context))
        val script = viewModel.getScriptContent(JsScriptType.APKPURE)
        assertEquals(null, script.value)

        val downloads = DownloadManager(NetworkModule.provideDownloadService(ConcurrentHashMap()))
        runBlocking { JsScriptInitHandler(wiring.navigator, wiring.config, downloads, wiring.context).process() }
        val text = runBlocking { viewModel.waitForScript(JsScriptType.APKPURE) }
        assertTrue(text!!.contains("data-ld"))
        assertEquals(text, script.value)
    }
}
