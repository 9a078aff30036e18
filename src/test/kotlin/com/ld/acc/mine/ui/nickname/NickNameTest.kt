package com.ld.acc.mine.ui.nickname

import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 45: the nickname rules of NickNameViewModel, and a valid name saved through the account SDK and read
 * back into the user state.
 */
@RunWith(RobolectricTestRunner::class)
class NickNameTest {
    private lateinit var backend: MineBackend
    private lateinit var viewModel: NickNameViewModel

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000045")
        viewModel = backend.inject(NickNameViewModel(backend.fetchUserInfoUseCase))
        awaitUntil("original nickname") { viewModel.uiState.value.originalNickname.isNotEmpty() }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun tooShortOrUnchangedNamesAreRefusedLocally() {
        viewModel.updateNickname("ab")
        assertFalse(viewModel.isConfirmButtonEnabled(viewModel.uiState.value))
        viewModel.submitNickname()
        assertEquals("昵称长度应为3-16个字符", viewModel.uiState.value.error)

        viewModel.updateNickname("   ")
        viewModel.submitNickname()
        assertEquals("昵称长度应为3-16个字符", viewModel.uiState.value.error)

        viewModel.updateNickname(viewModel.uiState.value.originalNickname)
        assertFalse(viewModel.isConfirmButtonEnabled(viewModel.uiState.value))
        viewModel.submitNickname()
        assertEquals("昵称未发生变化", viewModel.uiState.value.error)

        viewModel.updateNickname("一二三四五六七八九十一二三四五六七八")
        assertEquals("一二三四五六七八九十一二三四五六", viewModel.uiState.value.currentNickname)
    }

    @Test
    fun validNameIsSavedAndReadBack() {
        viewModel.updateNickname("新的昵称")
        assertTrue(viewModel.isConfirmButtonEnabled(viewModel.uiState.value))
        viewModel.submitNickname()
        awaitUntil("saved") { viewModel.uiState.value.successMessage != null || viewModel.uiState.value.error != null }
        assertEquals("昵称修改成功", viewModel.uiState.value.successMessage)
        assertEquals("新的昵称", backend.userState.userBaseInfo().userInfo.nickname)
        assertEquals("navigateBack", backend.navigatorCalls.last())
    }
}
