package com.ld.acc.game.ui.shop

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import com.ld.acc.base.navigation.ShopDetailEntrySource
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.widget.WebBackConfig
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.core.widget.WebViewEventCollector
import com.ld.acc.core.widget.WebViewManager
import com.ld.acc.core.widget.WebViewViewModel
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 24 and 25: the store page carries the signed-in user's platform token and reloads when it changes, except
 * for the one change a login started by the page itself brings; a store detail page gets the current token and
 * where it was opened from.
 */
@RunWith(RobolectricTestRunner::class)
class ShopViewModelTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
    }

    @After
    fun tearDown() = backend.stop()

    private fun token(url: String) = Uri.parse(url).getQueryParameter("platformToken")

    @Test
    fun storeReloadsWithTheTokenUnlessThePageAskedForTheLogin() {
        val viewModel = ShopViewModel(backend.userState, backend.navigator, AppMessenger())
        assertEquals("clear", token(viewModel.shopPageState.value.url))

        backend.login("13900000021")
        awaitUntil("reload with the token") { viewModel.shopPageState.value.reloadKey == 1 }
        val signedIn = backend.userState.platformToken()!!
        assertEquals(signedIn, token(viewModel.shopPageState.value.url))

        await("logout") { backend.userState.logout() }
        awaitUntil("reload without") { viewModel.shopPageState.value.reloadKey == 2 }
        assertEquals("clear", token(viewModel.shopPageState.value.url))

        // The page's own openLogin: its login does not reload the page under it
        viewModel.onBridgeLoginRequested()
        backend.login("13900000023")
        viewModel.onBridgeLoginFinished(true)
        awaitUntil("token") { backend.userState.platformToken() != null }
        assertEquals(2, viewModel.shopPageState.value.reloadKey)
        await("logout") { backend.userState.logout() }
        awaitUntil("next change reloads") { viewModel.shopPageState.value.reloadKey == 3 }
    }

    @Test
    fun detailPageGetsTheCurrentTokenAndItsSource() {
        val viewModel = ShopDetailViewModel(backend.userState, backend.navigator, AppMessenger())
        val item = "https://www.store.example/goods/7"
        assertTrue(viewModel.shopDetailUrlWithCurrentToken(item).endsWith("platformToken=clear"))

        backend.login("13900000022")
        val url = Uri.parse(viewModel.shopDetailUrlWithCurrentToken(item, ShopDetailEntrySource.GameHelper.source))
        assertEquals(backend.userState.platformToken(), url.getQueryParameter("platformToken"))
        assertEquals("1", url.getQueryParameter("fromAppGameHelper"))
        assertEquals(null, url.getQueryParameter("fromAppOrder"))
    }

    @Test
    fun pageIsToldOfTheNewPhoneAndThenReloaded() {
        // What the store tab does on a changed phone: the page's callback, then the store address again
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val webView = WebViewManager().obtain(activity, "https://www.store.example/", null, false, null)
        val scope = MainScope()
        val control = WebViewControl(scope, WebViewViewModel(WebViewManager(), backend.userState, backend.repository, emptySet()), WebBackConfig())
        scope.launch { WebViewEventCollector(mutableStateOf(webView), control).collect() }
        shadowOf(Looper.getMainLooper()).idle()

        control.evaluateJavascript("javascript:window.onModifyBindPhoneComplete()")
        control.loadUrl(ShopViewModel(backend.userState, backend.navigator, AppMessenger()).getShopUrl())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("javascript:window.onModifyBindPhoneComplete()", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals("clear", token(shadowOf(webView).lastLoadedUrl))
        scope.cancel()
    }
}
