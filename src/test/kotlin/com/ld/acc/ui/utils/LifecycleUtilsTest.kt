package com.ld.acc.ui.utils

import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ld.acc.ui.HostedComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LifecycleUtilsTest {
    private val hosted = HostedComposeRule()
    private val compose = hosted.compose

    @get:Rule
    val rules = hosted.chain

    @Test
    fun throttledEventRunsAgainOnlyAfterTheWindow() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        var runs = 0
        compose.setContent {
            CompositionLocalProvider(LocalLifecycleOwner provides owner) {
                OnLifecycleEventThrottle(Lifecycle.Event.ON_RESUME, 10_000L) { runs++ }
            }
        }
        fun resumeAgain() {
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertEquals(1, runs)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        resumeAgain()
        assertEquals(1, runs)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        resumeAgain()
        assertEquals(2, runs)
    }
}
