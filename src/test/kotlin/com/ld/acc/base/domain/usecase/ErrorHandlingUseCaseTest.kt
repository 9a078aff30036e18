package com.ld.acc.base.domain.usecase

import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.di.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The error codes the acceleration start hands to ErrorHandlingUseCase: 3600 opens the real-name dialog, 3601 the membership dialog,
 * 3604 waits on the trial dialog; any other code is left to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorHandlingUseCaseTest {
    private val inert = Inert()
    private val useCase = ErrorHandlingUseCase(
        inert.of(), UserStateManager(NetworkModule.providesNetworkJson()), inert.of(), inert.of<AppNavigator>(), inert.of(),
    )

    private fun handle(code: Int) = runBlocking { useCase.handleApiError(code, "msg", "com.game", source = null) }

    private fun dialogText(): Any? = inert.calls.single { it.first == "navigateToErrorDialogWithCallback" }.second.first()

    @Test
    fun errorCodesMapToTheirDialogs() {
        assertEquals(true, handle(3600))
        assertTrue(dialogText().toString().contains("实名认证"))
        inert.calls.clear()

        assertEquals(true, handle(3601))
        assertTrue(dialogText().toString().contains("开通会员"))
        inert.calls.clear()

        assertEquals(true, handle(3604))
        assertEquals(listOf("awaitNavigation"), inert.calls.map { it.first })
        inert.calls.clear()

        assertEquals(false, handle(500))
        assertTrue(inert.calls.isEmpty())
    }
}
