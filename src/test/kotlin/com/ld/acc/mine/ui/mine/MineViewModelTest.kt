package com.ld.acc.mine.ui.mine

import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import com.ld.acc.mine.ui.mine.components.VipCardActionState
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 41 and 42: the Mine tab's order badges and order-centre entries, and the VIP refund flow of its VIP
 * card, through MineViewModel against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MineViewModelTest {
    private lateinit var backend: MineBackend
    private lateinit var viewModel: MineViewModel
    private lateinit var uid: String
    private val phone = "13800000041"

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login(phone)
        uid = backend.server.uidOf(phone)!!
        viewModel = backend.inject(MineViewModel(backend.fetchUserInfoUseCase, backend.settings, AppMessenger(), backend.repository))
    }

    @After
    fun tearDown() {
        finishDataStoreWrites()
        backend.stop()
    }

    private fun order() = await("order") {
        backend.api.createOrder("""{"planId":"101"}""".toRequestBody("application/json".toMediaType()))
    }

    private fun entry(type: MineOrderType) = viewModel._vipEntryUiState.value.badgeCountInfo.first { it.orderType == type }

    private fun refresh(done: (MineVipEntryUiState) -> Boolean) {
        viewModel.refreshMineScreenData()
        awaitUntil("mine data") { done(viewModel._vipEntryUiState.value) }
    }

    @Test
    fun orderBadgesCountAndASeenEntryStaysOff() {
        // Buying needs a verified identity
        await("real name") { UserSdkManager.realNameAuth("张三", "11010519491231002X") }.getOrThrow()
        order()
        backend.server.payOrder(backend.server.lastOrderNo(uid)!!)
        order()
        refresh { it.badgeCountInfo.any { e -> e.badgeCount != null } }
        assertEquals(1, entry(MineOrderType.PENDING_PAYMENT).badgeCount)
        assertEquals(1, entry(MineOrderType.COMPLETED).badgeCount)

        viewModel.onOrderEntryClick(entry(MineOrderType.COMPLETED))
        assertTrue(backend.lastCall("navigateToShopDetail")[0].toString().endsWith("order-center/?type=finished"))
        awaitUntil("badge cleared") { entry(MineOrderType.COMPLETED).badgeCount == 0 }
        awaitUntil("seen") { await("flag") { DataStoreUtils.get<String>(backend.app, "last_order_flag_finished_$uid") }.isNotEmpty() }
        // The same completed order read again keeps the dot off, since it was seen
        viewModel._vipEntryUiState.value = viewModel._vipEntryUiState.value.copy(
            badgeCountInfo = MineOrderEntry.defaultOrderEntries
        )
        refresh { it.badgeCountInfo.any { e -> e.badgeCount != null } }
        assertEquals(0, entry(MineOrderType.COMPLETED).badgeCount)

        viewModel.onUserInfoClick()
        assertEquals("navigateToProfile", backend.navigatorCalls.last())
    }

    @Test
    fun frozenVipCardLeadsToARefundThatIsThenHidden() {
        backend.server.setVip(uid)
        backend.server.setRefundStatus(uid, 1)
        refresh { it.showVipCard }
        val card = viewModel._vipEntryUiState.value
        assertEquals(VipCardActionState.FREEZE, card.actionState)
        assertNotEquals("0", card.estimatedRefundAmount)

        // Freeze notice, then the refund detail with the phone input
        viewModel.onVipCardClick()
        backend.confirmLastDialog()
        assertEquals("navigateToCustomDialog", backend.navigatorCalls.last())
        viewModel.onRefundPhoneInputConfirmed("1380000")
        assertEquals("navigateToCustomDialog", backend.navigatorCalls.last())

        // Another phone than the account's is refused by the server and shown
        viewModel.onRefundPhoneInputConfirmed(" 13900000041 ")
        backend.confirmLastDialog()
        awaitUntil("refused") { backend.navigatorCalls.last() == "navigateToErrorDialog" }
        assertEquals("手机号与账号绑定的手机号不一致", backend.lastCall("navigateToErrorDialog")[0])

        viewModel.onRefundPhoneInputConfirmed(phone)
        backend.confirmLastDialog()
        awaitUntil("refunding") { viewModel._vipEntryUiState.value.actionState == VipCardActionState.REFUNDING }
        viewModel.onVipCardClick()
        assertEquals("navigateToErrorDialog", backend.navigatorCalls.last())

        // Refunded: the card shows it once, and a click hides it for good
        backend.server.setRefundStatus(uid, 3)
        refresh { it.actionState == VipCardActionState.REFUNDED }
        assertTrue(viewModel._vipEntryUiState.value.showVipCard)
        viewModel.onVipCardClick()
        awaitUntil("hidden") { !viewModel._vipEntryUiState.value.showVipCard }
        // The hidden flag is kept for the account: the Mine tab built again leaves the card out
        viewModel = backend.inject(MineViewModel(backend.fetchUserInfoUseCase, backend.settings, AppMessenger(), backend.repository))
        refresh { it.actionState == VipCardActionState.REFUNDED }
        assertFalse(viewModel._vipEntryUiState.value.showVipCard)
    }
}
