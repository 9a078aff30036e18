package com.ld.acc.game.navigation

import android.content.Intent
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.game.ui.web.WebScreenViewModel
import com.ld.acc.space.signIn
import com.ld.acctor.AppStart
import com.quavivia.base.QuaviViaManager
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 40: ldboost://webview?url=…&proxyNode=all starts the accelerator's local HTTP proxy (api/game/proxyGames) and
 * opens the page through it; the page's WebView answers the proxy's authentication with the proxy's credentials.
 */
@RunWith(RobolectricTestRunner::class)
class ProxyWebRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        finishDataStoreWrites()
        QuaviViaManager.getInstance().unInit()
    }

    @Test
    fun proxyNodeLinkOpensThePageThroughTheRunningLocalProxy() {
        val controller = AppStart.launch(compose)
        AppStart.backend.signIn("13900000040", controller.get().userStateManager)
        val page = AppStart.backend.url + "files/img/proxy_page.png"
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ldboost://webview?url=${Uri.encode(page)}&proxyNode=all")))
        var webView: WebView? = null
        AppStart.waitFor(compose, "the page") { webView = AppStart.findWebView(controller.get().window.decorView); webView != null }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        val viewModel = ViewModelProvider(controller.get().navigationManager.getNavControllerSafely()!!.getBackStackEntry<WebRoute>())[WebScreenViewModel::class.java]
        assertTrue(viewModel.acceleratorSdkManager.isHttpProxySuccess())
        val proxy = runBlocking { viewModel.httpProxyStart.await() }.getOrThrow()
        var credentials: Pair<String, String>? = null
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) {
                credentials = username to password
            }
        }
        shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, handler, "127.0.0.1", "acc")
        assertEquals(proxy.username to proxy.password, credentials)
        // With those credentials the page comes through the running proxy
        val viaProxy = URL(page).openConnection(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", proxy.port))) as HttpURLConnection
        viaProxy.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString("${proxy.username}:${proxy.password}".toByteArray()))
        assertEquals(200, viaProxy.responseCode)
        assertArrayEquals(URL(page).readBytes(), viaProxy.inputStream.readBytes())
    }
}
