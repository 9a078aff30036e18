package com.ld.acc.mine.ui.realnameauth

import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 49: RealNameAuthViewModel checks the name and id card before anything is sent, then verifies them
 * through the account SDK and reads the result back into the user state.
 */
@RunWith(RobolectricTestRunner::class)
class RealNameAuthInputTest {
    private lateinit var backend: MineBackend
    private lateinit var viewModel: RealNameAuthViewModel

    @Before
    fun setUp() {
        backend = MineBackend()
        viewModel = backend.inject(RealNameAuthViewModel(backend.app, backend.fetchUserInfoUseCase, AppMessenger()))
    }

    @After
    fun tearDown() = backend.stop()

    private fun submit(name: String, idCard: String): Pair<String?, String?> {
        viewModel.updateRealName(name)
        viewModel.updateIdCardNumber(idCard)
        viewModel.submitRealNameAuth()
        return viewModel.uiState.value.let { it.realNameError to it.idCardError }
    }

    @Test
    fun nameAndIdCardAreCheckedLocally() {
        assertEquals("请输入真实姓名" to "请输入身份证号", submit("", ""))
        assertEquals("姓名至少2个字" to "身份证号应为18位", submit("张", "11010519491231002"))
        assertEquals(null to "身份证号格式不正确", submit("张三", "01010519491231002X"))
        assertEquals(null to "身份证号格式不正确", submit("张三", "1101051949123100AB"))
        assertEquals(null to null, submit("张三", "11010519491231002x"))
        // The id card field keeps at most 18 characters
        viewModel.updateIdCardNumber("1101051949123100231234")
        assertEquals("110105194912310023", viewModel.uiState.value.idCardNumber)
        assertNull(viewModel.uiState.value.error)
    }

    @Test
    fun verifiedIdentityIsReadBackAndNotSentTwice() {
        backend.login("13800000049")
        assertEquals(null to null, submit("张三", "11010519491231002x"))
        awaitUntil("verified") { viewModel.uiState.value.successMessage != null || viewModel.uiState.value.error != null }
        assertNull(viewModel.uiState.value.error)
        assertTrue(viewModel.uiState.value.hadAuthRealName)
        awaitUntil("user state") { backend.userState.userBaseInfo().userInfo.hadAuthRealName }

        viewModel.clearSuccessMessage()
        submit("张三", "11010519491231002x")
        awaitUntil("refused") { viewModel.uiState.value.error != null }
        assertEquals("已完成实名认证", viewModel.uiState.value.error)
    }
}
