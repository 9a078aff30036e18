package com.ld.acc.base.domain.usecase

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import backend.BackendServer
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.space.SpaceWiring
import com.ld.acc.space.installOnDevice
import com.ld.acc.ui.HostedComposeRule
import com.ld.acc.ui.theme.NiaTheme
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 36, the trial branch of the membership gate: a signed-in user who never had a trial gets 3604 from
 * api/acc/checkAgain, the trial dialog opens; claiming it (api/membership/claimTrial) closes the dialog and the game
 * goes on to the boost page.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TrialClaimTest {
    private val hosted = HostedComposeRule()
    private val compose = hosted.compose

    @get:Rule
    val rules = hosted.chain

    private val server = BackendServer.start()
    /** The open dialog's `@Composable BoxScope.() -> Unit` content */
    private val dialog = mutableStateOf<Any?>(null)
    private val boosted = mutableListOf<Long>()

    /** The app's dialog host: awaitNavigation returns once the dialog it opened is dismissed. */
    private val navigator: AppNavigator = Proxy.newProxyInstance(AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)) { proxy, method, args ->
        when (method.name) {
            "awaitNavigation" -> {
                @Suppress("UNCHECKED_CAST")
                waiting = args[2] as Continuation<Any?>
                @Suppress("UNCHECKED_CAST")
                (args[1] as (AppNavigator) -> Any?)(proxy as AppNavigator)
                COROUTINE_SUSPENDED
            }
            "navigateToCustomDialog" -> {
                dialog.value = args[2]
                Unit
            }
            "dismissDialog" -> {
                dialog.value = null
                waiting?.also { waiting = null }?.resume(Unit)
                Unit
            }
            "navigateToBoost" -> boosted.add(args[0] as Long)
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "DialogNavigator"
            else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
        }
    } as AppNavigator
    private var waiting: Continuation<Any?>? = null
    private val w = SpaceWiring(navigator)

    @After
    fun tearDown() = server.stop()

    @Test
    fun trialIsClaimedFromItsDialogAndTheGameGoesOnToTheBoostPage() {
        w.online()
        installOnDevice("com.example.starsea")
        w.signIn(server, "13900000036")
        compose.setContent { NiaTheme { Box { dialog.value?.let { DialogContent(it, this) } } } }

        val gate = GlobalScope.async(Dispatchers.IO) {
            w.startAcceleration.prepareInternal(Game(id = 1001, gameName = "星海远征", packageId = "com.example.starsea"), source = "test")
        }
        compose.waitUntil(10_000) { dialog.value != null || gate.isCompleted }
        assertTrue(server.requests().toString(), dialog.value != null)
        assertEquals(emptyList<Long>(), boosted)
        compose.onNodeWithText("领取会员").performSemanticsAction(SemanticsActions.OnClick)
        w.await("the gate to go on", { server.requests() }) { gate.isCompleted }
        runBlocking { gate.await() }

        assertTrue(server.requests().contains("POST api/membership/claimTrial"))
        assertEquals(listOf(1001L), boosted)
        assertEquals(1001L, w.startAcceleration.curGameInfo()?.gameId)
    }

    /** Calls the dialog's content as the dialog host composes it */
    @Composable
    private fun DialogContent(content: Any, scope: BoxScope) {
        val composer = currentComposer
        content.javaClass.methods.first { it.name == "invoke" && it.parameterCount == 3 }.invoke(content, scope, composer, 0)
    }
}
