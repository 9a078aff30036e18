package com.ld.acc.mine.ui.profile

import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 44: ProfileViewModel binds WeChat through the account SDK (once), and sends the phone entry to unbinding
 * when a phone is bound (the avatar from the start: ProfileScreenTest).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000044")
    }

    @After
    fun tearDown() = backend.stop()

    /** The profile page's view model once its first refresh of the account is done, as the user sees it */
    private fun profile(activities: ActivityProvider = ActivityProvider()): ProfileViewModel {
        val viewModel = backend.inject(ProfileViewModel(activities, backend.fetchUserInfoUseCase, backend.app))
        awaitUntil("profile") { viewModel.uiState.value.user != null }
        awaitUntil("account info") { "GET api/account/getAccountInfoV2" in backend.server.requests() }
        val settled = System.currentTimeMillis() + 500
        awaitUntil("refreshed") { System.currentTimeMillis() > settled }
        return viewModel
    }

    @Test
    fun weChatIsBoundOnceAndThePhoneEntryUnbinds() {
        val viewModel = profile()
        assertEquals("13800000044", viewModel.uiState.value.phoneNumber)

        viewModel.onWeChatBindingClick()
        awaitUntil("bound") { viewModel.uiState.value.successMessage != null || viewModel.uiState.value.error != null }
        assertEquals("微信绑定成功", viewModel.uiState.value.successMessage)
        assertTrue(viewModel.uiState.value.user!!.isbindwxqq)
        viewModel.clearSuccessMessage()
        viewModel.onWeChatBindingClick()
        assertEquals("您已绑定微信", viewModel.uiState.value.successMessage)

        viewModel.onPhoneNumberClick()
        assertEquals(listOf<Any?>("unbind", ""), backend.lastCall("navigateToBindPhone"))
    }
}
