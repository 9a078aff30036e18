package com.ld.acc.mine.ui.redeem

import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import com.ld.acc.ui.component.LoadingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 56 and 57: redeeming a code through RedeemCodeViewModel and the account repository against the
 * backend stand-in, then the history through RedeemHistoryViewModel.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    private lateinit var backend: MineBackend
    private lateinit var viewModel: RedeemCodeViewModel

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000056")
        viewModel = backend.inject(RedeemCodeViewModel(backend.repository, backend.fetchUserInfoUseCase))
    }

    @After
    fun tearDown() = backend.stop()

    private fun redeem(code: String): RedeemResult {
        viewModel.onCodeChange(code)
        viewModel.onRedeemClick()
        awaitUntil("redeem result") { viewModel.uiState.value.redeemResult != null }
        return viewModel.uiState.value.redeemResult!!.also { viewModel.onResultHandled() }
    }

    @Test
    fun blankCodeIsRefusedWithoutARequest() {
        viewModel.onCodeChange("   ")
        viewModel.onRedeemClick()
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast())
        assertFalse(viewModel.uiState.value.isLoading)
        assertNull(viewModel.uiState.value.redeemResult)
        val history = await("history") { backend.repository.getRedeemHistory() } as ApiResponse.Success
        assertTrue(history.data.isEmpty())
    }

    @Test
    fun unknownCodeShowsTheServersMessage() {
        assertEquals(RedeemResult.Error("兑换码不存在"), redeem("NO-SUCH-CODE"))
    }

    @Test
    fun knownCodeIsAcceptedOnceAndListedInTheHistory() {
        backend.server.addRedeemCode("MINE-TEST-1", type = 0, hours = 5, name = "5小时计时")

        val first = redeem(" mine-test-1 ")
        assertTrue("$first", first is RedeemResult.Success)
        assertEquals("MINE-TEST-1", (first as RedeemResult.Success).data.code)
        assertEquals(RedeemResult.Error("兑换码已被使用"), redeem("MINE-TEST-1"))

        val history = backend.inject(RedeemHistoryViewModel(backend.repository))
        awaitUntil("history") { history.uiState.value.allTabState.loaded }
        val all = history.uiState.value.allTabState
        assertEquals(LoadingState.Success, all.loadingState)
        assertEquals(listOf("MINE-TEST-1"), all.data.map { it.code })
    }
}
