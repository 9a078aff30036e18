package com.ld.acc.base.ui.dialog.chain

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ld.acc.base.domain.usecase.Inert
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7's start-up chain runs update prompt, operational pop-ups, channel game, scripts, in that order (coupon stays out). */
@RunWith(RobolectricTestRunner::class)
class DialogChainManagerTest {
    @Test
    fun fullChainOrder() {
        val inert = Inert()
        val manager = DialogChainManager(
            inert.of(), inert.of(), inert.of(), inert.of(), ApplicationProvider.getApplicationContext<Application>(),
            inert.of(), inert.of(), inert.of(),
        )
        val order = generateSequence(manager.createFullChain()) { it.nextHandler }.map { it::class.simpleName }.toList()
        assertEquals(
            listOf("VersionUpdateHandler", "DynamicPopupHandler", "ChannelGameCheckHandler", "JsScriptInitHandler"),
            order,
        )
    }
}
