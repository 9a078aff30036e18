package com.ld.acctor

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import com.ld.acc.mine.navigation.AboutRoute
import com.ld.acctor.navigation.EmptyRoute
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The rules the start rests on: a cold-start link opens its page, an unknown tab leaves Home in front. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun ActivityController<MainActivity>.waitForRoute(check: (NavDestination) -> Boolean) = try {
        compose.waitUntil(20_000) { get().navigationManager.getCurrentBackStackEntry()?.destination?.let(check) == true }
    } catch (e: Throwable) {
        throw AssertionError("on top: ${get().navigationManager.getCurrentBackStackEntry()?.destination?.route}", e)
    }

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    @Test
    fun coldStartDeepLinkOpensItsPage() {
        val controller = AppStart.launch(compose, view("ldboost://mine/about").setClass(AppStart.app, MainActivity::class.java))
        controller.waitForRoute { it.hasRoute<AboutRoute>() }
    }

    @Test
    fun unknownTabLinkLeavesHomeInFront() {
        val controller = AppStart.launch(compose)
        controller.newIntent(view("ldboost://home?tab=nowhere"))
        controller.waitForRoute { it.hasRoute<EmptyRoute>() }
        AppStart.waitForText(compose, "我的")
    }
}
