package com.ld.acc.base.navigation

import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ld.acc.base.ui.dialog.DialogDataManager
import com.ld.acc.ui.HostedComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 65: the error dialog destination shows its text, runs the registered confirm callback, closes and drops its data. */
@RunWith(RobolectricTestRunner::class)
class ErrorDialogNavigationTest {
    private val hosted = HostedComposeRule()
    private val compose = hosted.compose

    @get:Rule
    val rules = hosted.chain

    @Test
    fun confirmRunsTheCallbackAndClosesTheDialog() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") { Text("home") }
                errorDialogSection(onNavigateBack = { nav.navigateUp() })
            }
        }
        var confirmed = 0
        compose.runOnUiThread {
            DialogDataManager.registerCallbacks("banned", DialogDataManager.ErrorDialogCallbacks(onConfirm = { confirmed++ }))
            nav.navigateToErrorDialogWithCallback(content = "账号已被封禁", style = null, callbackId = "banned")
        }

        compose.onNodeWithText("账号已被封禁").assertExists()
        compose.onNodeWithText("确定").performClick()
        compose.waitForIdle()

        assertEquals(1, confirmed)
        assertEquals("home", nav.currentDestination?.route)
        assertTrue(DialogDataManager.getCallbacks("banned") == null)
    }

    /** Closing the top dialog drops only its own data: the dialog below keeps its text and its callback. */
    @Test
    fun dismissingTheTopDialogKeepsTheOneBelow() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") { Text("home") }
                errorDialogSection(onNavigateBack = { nav.navigateUp() })
            }
        }
        var confirmed = 0
        compose.runOnUiThread {
            DialogDataManager.registerCallbacks("below", DialogDataManager.ErrorDialogCallbacks(onConfirm = { confirmed++ }))
            nav.navigateToErrorDialogWithCallback(content = AnnotatedString("账号已被封禁"), style = null, callbackId = "below")
        }
        compose.onNodeWithText("账号已被封禁").assertExists()
        compose.runOnUiThread { nav.navigateToErrorDialog(content = AnnotatedString("网络不可用"), style = null) }
        compose.onNodeWithText("网络不可用").assertExists()

        compose.runOnUiThread { nav.dismissErrorDialog() }
        compose.onNodeWithText("账号已被封禁").assertExists()
        compose.onNodeWithText("确定").performClick()
        compose.waitForIdle()

        assertEquals(1, confirmed)
    }
}
