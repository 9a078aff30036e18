package com.ld.acc.mine.ui.coupon

import com.ld.acc.core.data.module.CouponType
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
 * Job 58: CouponViewModel loads the unused coupons, each other tab the first time it is chosen, and
 * "use" opens the VIP centre.
 */
@RunWith(RobolectricTestRunner::class)
class CouponTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000058")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun couponsAreListedPerTabAndUseOpensVip() {
        val viewModel = CouponViewModel(backend.repository, backend.navigator)
        awaitUntil("unused") { viewModel.uiState.value.unusedTabState.loaded }
        val unused = viewModel.uiState.value.unusedTabState.data
        assertEquals(listOf("新人九折券", "八折通用券"), unused.map { it.couponName })

        viewModel.switchCouponType(CouponType.EXPIRED)
        awaitUntil("expired") { viewModel.uiState.value.expiredTabState.loaded }
        assertEquals(listOf("七折通用券"), viewModel.uiState.value.expiredTabState.data.map { it.couponName })
        viewModel.switchCouponType(CouponType.USED)
        awaitUntil("used") { viewModel.uiState.value.usedTabState.loaded }
        assertEquals(LoadingState.Empty("暂无已使用优惠券", "刷新"), viewModel.uiState.value.usedTabState.loadingState)

        viewModel.onCouponClick(unused.first())
        assertEquals("navigateToVip", backend.navigatorCalls.last())
    }
}
