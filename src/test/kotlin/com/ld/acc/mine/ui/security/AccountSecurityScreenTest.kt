package com.ld.acc.mine.ui.security

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ld.acc.mine.MineBackend
import com.ld.acc.ui.HostedComposeRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 47: account security's one entry, deleting the account, opens the deletion agreement.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityScreenTest {
    private val hosted = HostedComposeRule()

    @get:Rule
    val rules: RuleChain = hosted.chain

    private val backend by lazy { MineBackend() }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun deleteEntryOpensTheAgreement() {
        val viewModel = backend.inject(AccountSecurityViewModel())
        hosted.compose.setContent { AccountSecurityScreen(viewModel = viewModel) }
        hosted.compose.onNodeWithText("注销账号").performClick()
        assertEquals("navigateToDeleteAccountAgreement", backend.navigatorCalls.last())
    }
}
