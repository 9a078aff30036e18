package com.ld.acctor

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDestination
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.base.domain.usecase.writeDataStore
import com.ld.acc.core.privacy.PrivacyAgreementManager
import com.ld.acc.core.util.DataStoreUtils
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of the start, shared by the launcher and the tests: the backend stand-in (its
 * host.* settings point the app at it), the user's consent, the manifest's content providers, and
 * MainActivity launched through Robolectric, which builds QuaviViaApplication and its Hilt graph
 * from the manifest.
 */
object AppStart {

    val backend: BackendServer by lazy { BackendServer.start() }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Consent given on an earlier run, as a returning user has it. */
    fun giveConsent() = writeDataStore { PrivacyAgreementManager(app).setPrivacyAgreementAccepted(true) }

    /** No answer stored yet, as on a fresh install (the app's data store outlives a test). */
    fun clearConsent() = writeDataStore { DataStoreUtils.put(app, "privacy_agreement_status", "") }

    /**
     * For a test's end: the app's requests in flight land (their follow-up calls write to the app-wide data store),
     * then its writes finish. One left waiting on the main looper when Robolectric drops its queue would hold the
     * store for every later test.
     */
    fun settle() {
        var served = -1
        while (served != backend.requests().size) {
            served = backend.requests().size
            repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        }
        finishDataStoreWrites()
    }

    /** The device is on a Wi-Fi network with internet access, as this machine is. */
    fun connectWifi() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** The manifest's content providers, created as Android does when the app's process starts (Robolectric makes them on first use). */
    fun createProviders() {
        forgetFileProviderRoots()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority.substringBefore(';'))?.close() }
    }

    /** FileProvider keeps the roots it first read for the whole JVM, and each test has its own data dirs: a new process has none. */
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Launches MainActivity with [intent]; with consent, waits until the home tabs show. */
    fun launch(
        compose: ComposeTestRule,
        intent: Intent = Intent(app, MainActivity::class.java),
        consent: Boolean = true,
    ): ActivityController<MainActivity> {
        // other tests start their own server and clear the settings when it stops
        BackendServer.HOSTS.forEach { System.setProperty(it, backend.url) }
        connectWifi()
        createProviders()
        if (consent) giveConsent() else clearConsent()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        if (consent) waitForText(compose, app.getString(com.ld.acc.ui.R.string.tab_mine))
        return controller
    }

    fun waitForText(compose: ComposeTestRule, text: String, timeoutMs: Long = 30_000) = try {
        compose.waitUntil(timeoutMs) { texts(compose).any { it.contains(text) } }
    } catch (e: Throwable) {
        throw AssertionError("\"$text\" not on screen: ${texts(compose)}", e)
    }

    /** Taps the node showing [text] (its click action, whatever is drawn over it). */
    fun tap(compose: ComposeTestRule, text: String) {
        waitForText(compose, text)
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Waits for [condition] while the screen updates, running the main looper with its clock (delayed work runs too). */
    fun waitFor(compose: ComposeTestRule, what: String, condition: () -> Boolean) = try {
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            condition()
        }
    } catch (e: Throwable) {
        throw AssertionError("timed out waiting for $what: ${texts(compose)}", e)
    }

    /** Every text on the screen, dialogs included, in tree order. */
    fun texts(compose: ComposeTestRule): List<String> =
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { collect(it) }

    private fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { collect(it) }

    /** The destinations on the back stack, bottom first (the start-up dialog chain may sit on the page opened). */
    fun routes(activity: MainActivity): List<NavDestination> =
        activity.navigationManager.getNavControllerSafely()?.currentBackStack?.value.orEmpty().map { it.destination }

    /** The WebView the app made under [view] (a page's, found in the view tree). */
    fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** The ViewModel a screen of [activity] gets from Hilt. */
    inline fun <reified VM : ViewModel> viewModel(activity: ComponentActivity): VM =
        ViewModelProvider(activity)[VM::class.java]
}
