package com.ld.acc.mine.ui.myorders

import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import com.ld.acc.ui.component.LoadingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 60: MyOrdersViewModel shows the membership orders; a tab with none shows its empty text.
 */
@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000060")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun ordersAreListedAndAnEmptyTabSaysSo() {
        backend.server.setVip(backend.server.uidOf("13800000060")!!)
        val viewModel = backend.inject(MyOrdersViewModel(backend.repository))
        awaitUntil("all") { viewModel.uiState.value.allLoaded }
        assertEquals(listOf("月卡"), viewModel.getCurrentOrderList().map { it.planName })

        viewModel.switchOrderStatus(OrderStatus.EXPIRED)
        awaitUntil("expired") { viewModel.uiState.value.expiredLoaded }
        assertEquals(LoadingState.Empty("暂无已失效的订单", "刷新"), viewModel.uiState.value.loadingState)
    }

    @Test
    fun aTabLeftWhileLoadingLeavesTheShownTabAsItIs() {
        backend.server.setVip(backend.server.uidOf("13800000060")!!)
        val viewModel = backend.inject(MyOrdersViewModel(backend.repository))
        awaitUntil("all") { viewModel.uiState.value.allLoaded }

        viewModel.switchOrderStatus(OrderStatus.EXPIRED)
        viewModel.switchOrderStatus(OrderStatus.ALL)
        awaitUntil("expired") { viewModel.uiState.value.expiredLoaded }
        assertEquals(LoadingState.Success, viewModel.uiState.value.loadingState)
    }
}
