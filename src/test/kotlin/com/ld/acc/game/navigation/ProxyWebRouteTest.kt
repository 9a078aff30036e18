package com.ld.acc.game.navigation

import android.content.Intent
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.base.domain.usecase.oneKeyPageShown
import com.ld.acc.base.domain.usecase.tapOnOneKeyPage
import com.ld.acc.core.R
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.game.ui.web.WebScreenViewModel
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
 * opens the page through it, once a signed-out user has signed in on the one-key page it opens first (backing out there
 * opens the page without it); the page's WebView answers the proxy's authentication with the proxy's credentials.
 */
@RunWith(RobolectricTestRunner::class)
class ProxyWebRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The sign-in's follow-up calls land first (they write to the app-wide data store), then the writes finish */
    @After
    fun tearDown() {
        AppStart.settle()
        UserSdkManager.logout()
        finishDataStoreWrites()
        QuaviViaManager.getInstance().unInit()
    }

    private val page get() = AppStart.backend.url + "files/img/proxy_page.png"

    /** From the start, signed out: the link opens the one-key page, where [onOneKeyPage] acts; then the page opens */
    private fun openSignedOut(onOneKeyPage: () -> Unit): Pair<WebView, WebScreenViewModel> {
        val controller = AppStart.launch(compose)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ldboost://webview?url=${Uri.encode(page)}&proxyNode=all")))
        AppStart.waitFor(compose, "the one-key page") { oneKeyPageShown() }
        onOneKeyPage()
        var webView: WebView? = null
        AppStart.waitFor(compose, "the page") { webView = AppStart.findWebView(controller.get().window.decorView); webView != null }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        return webView!! to ViewModelProvider(controller.get().navigationManager.getNavControllerSafely()!!.getBackStackEntry<WebRoute>())[WebScreenViewModel::class.java]
    }

    @Test
    fun proxyNodeLinkOpensThePageThroughTheRunningLocalProxy() {
        val (webView, viewModel) = openSignedOut {
            tapOnOneKeyPage(com.mobile.auth.R.id.authsdk_login_view)
            tapOnOneKeyPage(R.id.confirm)
        }
        assertTrue(viewModel.acceleratorSdkManager.isHttpProxySuccess())
        val proxy = runBlocking { viewModel.httpProxyStart.await() }.getOrThrow()
        var credentials: Pair<String, String>? = null
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) {
                credentials = username to password
            }
        }
        // A site's own challenge gets no proxy credentials; the proxy's does
        shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, handler, "example.com", "site")
        assertEquals(null, credentials)
        shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, handler, "127.0.0.1", "acc")
        assertEquals(proxy.username to proxy.password, credentials)
        // With those credentials the page comes through the running proxy
        val viaProxy = URL(page).openConnection(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", proxy.port))) as HttpURLConnection
        viaProxy.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString("${proxy.username}:${proxy.password}".toByteArray()))
        assertEquals(200, viaProxy.responseCode)
        assertArrayEquals(URL(page).readBytes(), viaProxy.inputStream.readBytes())
    }

    /** Backing out of the one-key page opens the page without the proxy */
    @Test
    fun proxyNodeLinkOpensThePageWithoutTheProxyAfterBackingOutOfSignIn() {
        val (_, viewModel) = openSignedOut { tapOnOneKeyPage(R.id.iv_close) }
        assertEquals("请先登录", runBlocking { viewModel.httpProxyStart.await() }.exceptionOrNull()?.message)
    }
}
