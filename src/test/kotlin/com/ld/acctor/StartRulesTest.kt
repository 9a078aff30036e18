package com.ld.acctor

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import com.ld.acc.mine.navigation.AboutRoute
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The rules the start rests on: a link the app is started with opens its page once data is ready. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = AppStart.settle()

    private fun ActivityController<MainActivity>.waitForRoute(check: (NavDestination) -> Boolean) = try {
        compose.waitUntil(20_000) { AppStart.routes(get()).any(check) }
    } catch (e: Throwable) {
        throw AssertionError("back stack: ${AppStart.routes(get()).map { it.route }}", e)
    }

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    @Test
    fun coldStartDeepLinkOpensItsPage() {
        val controller = AppStart.launch(compose, view("ldboost://mine/about").setClass(AppStart.app, MainActivity::class.java))
        controller.waitForRoute { it.hasRoute<AboutRoute>() }
    }
}
