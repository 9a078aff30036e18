package com.ld.acc.mine.navigation

import android.net.Uri
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.ui.HostedComposeRule
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@Serializable
internal object MineTestStartRoute

/**
 * Section 2: mineOtherSection registers the ldboost://mine deep links; a login-gated one opened while logged
 * out stores itself as the pending deep link, leaves the back stack and opens login.
 */
@RunWith(RobolectricTestRunner::class)
class MineNavigationTest {
    private val hosted = HostedComposeRule()

    @get:Rule
    val rules: RuleChain = hosted.chain

    @Test
    fun gatedDeepLinkWaitsForLogin() {
        val navigationManager = NavigationManager()
        val userState = UserStateManager(NetworkModule.providesNetworkJson())
        val logins = mutableListOf<String>()
        lateinit var navController: NavHostController
        hosted.compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = MineTestStartRoute) {
                composable<MineTestStartRoute> { }
                mineOtherSection(
                    navController = navController,
                    userState = userState,
                    navigationManager = navigationManager,
                    onNavigateToLogin = { logins += "login" },
                )
            }
        }
        hosted.compose.runOnIdle {
            assertTrue(navController.graph.hasDeepLink(Uri.parse("ldboost://mine/faq")))
            assertTrue(navController.graph.hasDeepLink(Uri.parse("ldboost://mine/feedback/detail?id=7")))
            navController.navigate(Uri.parse("ldboost://mine/redeem/history"))
        }
        hosted.compose.waitForIdle()
        hosted.compose.runOnIdle {
            assertEquals(listOf("login"), logins)
            assertEquals("ldboost://mine/redeem/history", navigationManager.consumePendingDeepLink())
            assertTrue(navController.currentBackStackEntry?.destination?.hasRoute(MineTestStartRoute::class) == true)
        }
    }
}
