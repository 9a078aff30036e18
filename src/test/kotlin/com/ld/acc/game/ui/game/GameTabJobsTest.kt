package com.ld.acc.game.ui.game

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import com.ld.acc.base.domain.usecase.tapOnOneKeyPage
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.game.navigation.DownloadRoute
import com.ld.acc.game.navigation.GameDetailRoute
import com.ld.acc.game.navigation.GameMoreRoute
import com.ld.acc.game.navigation.SearchRoute
import com.ld.acc.mine.navigation.RealNameAuthRoute
import com.ld.acctor.AppStart
import com.ld.acctor.MainActivity
import com.ld.ldownload.LDownloadManager
import com.ld.ldownload.core.BaseDownloadTask
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 15-18 and 23 from the start: the user opens the Game tab and goes on from its top bar, its feed and its cards.
 * A tap on 加速 runs the accelerate checks, whose first steps here are the one-key sign-in and the real-name page.
 */
@RunWith(RobolectricTestRunner::class)
class GameTabJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity

    /** The downloader's tasks are process-wide: those the feed's cards make for their games go with the test. */
    private val tasks = LDownloadManager.globalConfig.taskManager
    private val tasksBefore = tasks.getAll()

    @After
    fun tearDown() {
        AppStart.settle()
        (tasks.getAll() - tasksBefore.toSet()).filterIsInstance<BaseDownloadTask>().forEach(tasks::remove)
    }

    private fun openGameTab() {
        activity = AppStart.launch(compose).get()
        compose.onNodeWithText("游戏").performClick()
        AppStart.waitForText(compose, "活动专题")
    }

    /** Waits for [done], letting the app's background work run between frames. */
    private fun await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no $what: ${AppStart.routes(activity)} ${AppStart.texts(compose)}" }
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }

    /** The accelerate checks ask a logged-out user to sign in: the one-key page's login, then its privacy alert's confirm. */
    private fun signInOnTheOneKeyPage() {
        tapOnOneKeyPage(com.mobile.auth.R.id.authsdk_login_view)
        tapOnOneKeyPage(com.ld.acc.core.R.id.confirm)
    }

    private fun waitForRoute(check: (NavDestination) -> Boolean) = await("page") { AppStart.routes(activity).any(check) }

    /** A node of the Game tab's top bar, beside its tab bar (the other tabs lie under the Game tab, transparent). */
    private fun gameBar(matcher: SemanticsMatcher) =
        compose.onNode(matcher and hasAnySibling(hasAnyDescendant(hasText("排行榜")))).assertIsDisplayed()

    /** The node [matcher] finds now, kept by its id (a lazy list loses the items it is found by as it scrolls). */
    private fun stable(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        val id = compose.onNode(matcher).fetchSemanticsNode().id
        return compose.onNode(SemanticsMatcher("node $id") { it.id == id })
    }

    /** The feed's vertical list. */
    private fun feed() = stable(
        hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and
            hasAnyDescendant(hasText("活动专题"))
    )

    /** A horizontal row of the feed holding [item]. */
    private fun rowWith(item: String) = hasScrollToIndexAction() and hasAnyChild(hasText(item))

    /** Job 15: 休闲精选 shows the games of its row below its main card, and the top bar's download icon opens the downloads. */
    @Test
    fun casualModuleShowsItsRowAndTheBarOpensTheDownloads() {
        openGameTab()
        feed().performScrollToNode(hasText("方块大陆"))
        AppStart.waitForText(compose, "足球经理")
        gameBar(hasContentDescription("下载")).performClick()
        waitForRoute { it.hasRoute<DownloadRoute>() }
    }

    /** Job 16: a game of the feed opens its detail; 加速 on it, not installed, starts the accelerate checks. */
    @Test
    fun feedGameOpensItsDetailWhoseAccelerateRunsTheChecks() {
        openGameTab()
        feed().performScrollToNode(rowWith("龙骨传说"))
        compose.onAllNodes(hasText("龙骨传说") and hasClickAction()).onFirst().performClick()
        waitForRoute { it.hasRoute<GameDetailRoute>() }
        AppStart.waitForText(compose, "龙骨游戏")
        compose.onNodeWithText("加速 ").performClick()
        signInOnTheOneKeyPage()
        waitForRoute { it.hasRoute<RealNameAuthRoute>() }
    }

    /** Job 17: the top bar's search box opens the search, which finds the games whose names hold the keyword. */
    @Test
    fun searchBoxFindsTheGames() {
        openGameTab()
        gameBar(hasClickAction() and hasAnySibling(hasContentDescription("下载"))).performClick()
        waitForRoute { it.hasRoute<SearchRoute>() }
        compose.onNode(hasSetTextAction()).performTextInput("海")
        AppStart.waitForText(compose, "深海猎人")
    }

    /**
     * Job 18: a topic opens its module's games, and a row swiped to its "更多" tile opens the row's games, where 加速 on a
     * game that is not installed (龙骨传说, no in-app download) opens that game.
     */
    @Test
    fun topicAndRowEndOpenMoreGames() {
        openGameTab()
        compose.onNodeWithText("暑期竞速季").performClick()
        waitForRoute { it.hasRoute<GameMoreRoute>() }
        AppStart.waitForText(compose, "足球经理")
        activity.onBackPressedDispatcher.onBackPressed()

        feed().performScrollToNode(rowWith("星海远征"))
        stable(rowWith("星海远征")).performScrollToKey("more")
        compose.onNodeWithText("更多").performClick()
        waitForRoute { it.hasRoute<GameMoreRoute>() }
        // 深海猎人's tags: its card in the list
        AppStart.waitForText(compose, "冒险")
        compose.onNode(hasText("加速 ") and hasAnyAncestor(hasText("龙骨传说"))).performClick()
        waitForRoute { it.hasRoute<GameDetailRoute>() }
    }

    /** Job 23: 加速 on the card of an installed game with several servers asks for one, keeps it and accelerates. */
    @Test
    fun cardPicksAServerAndAccelerates() {
        shadowOf(AppStart.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.wildsurvive"
            versionName = "0.9.7"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.wildsurvive" }
        })
        openGameTab()
        feed().performScrollToNode(rowWith("荒野求生"))
        compose.onNode(hasText("加速 ") and hasAnyAncestor(hasScrollToIndexAction())).performClick()
        await("server list") { "美服" in AppStart.texts(compose) }
        compose.onNodeWithText("美服").performClick()
        signInOnTheOneKeyPage()
        waitForRoute { it.hasRoute<RealNameAuthRoute>() }
        // the choice is saved on IO, after the page has moved on
        await("美服 kept") { "美服" in runBlocking { DataStoreUtils.get<String>(AppStart.app, "selected_game_services") } }
    }
}
