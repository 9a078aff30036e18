package com.ld.acc.mine.ui.bindphone

import com.ld.acc.base.domain.usecase.SendVerificationCodeUseCase
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import com.ld.acc.mine.navigation.SettingRoute
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 46: BindPhoneViewModel unbinds the phone with an SMS code, which leads to binding another one (after
 * the check for an old Qukeba account), and deletes the account after a code and a confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class BindPhoneViewModelTest {
    private lateinit var backend: MineBackend
    private val oldPhone = "13800000046"

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login(oldPhone)
    }

    @After
    fun tearDown() = backend.stop()

    private fun viewModel(type: PhoneVerifyType, oldPhoneNumber: String? = "") = backend.inject(
        BindPhoneViewModel(
            SendVerificationCodeUseCase(backend.app, MainScope()), backend.fetchUserInfoUseCase, backend.loginUseCase,
            AppMessenger(), backend.repository
        )
    ).apply { setVerifyType(type, oldPhoneNumber) }

    /** Sends the code as the page's button does and types what the server sent */
    private fun BindPhoneViewModel.typeCode() {
        sendVerifyCode()
        awaitUntil("code sent") { uiState.value.successMessage != null || uiState.value.error != null }
        assertEquals("验证码发送成功", uiState.value.successMessage)
        clearSuccessMessage()
        updateVerifyCode(backend.server.lastSmsCode(uiState.value.phoneNumber)!!)
    }

    @Test
    fun unbindThenBindAnotherPhone() {
        val unbind = viewModel(PhoneVerifyType.UNBIND_PHONE)
        assertEquals(oldPhone, unbind.uiState.value.phoneNumber)
        unbind.typeCode()
        unbind.executePhoneAction()
        awaitUntil("unbound") { "navigateToBindPhone" in backend.navigatorCalls }
        assertEquals(listOf<Any?>("modify", oldPhone), backend.lastCall("navigateToBindPhone"))

        backend.server.addQukebaAccount(oldPhone, "Q46")
        val modify = viewModel(PhoneVerifyType.MODIFY_PHONE, oldPhone)
        modify.checkBindQukebaAccount()
        awaitUntil("migration tips") { "navigateToCustomDialog" in backend.navigatorCalls }

        val newPhone = "13800000146"
        modify.executePhoneAction()
        assertEquals("请输入手机号", modify.uiState.value.phoneNumberError)
        modify.updatePhoneNumber("138-0000-0146")
        modify.typeCode()
        modify.updateVerifyCode("0000")
        modify.executePhoneAction()
        awaitUntil("refused") { modify.uiState.value.error != null }
        assertEquals("验证码错误", modify.uiState.value.error)
        modify.clearErrorMessage()

        modify.updateVerifyCode(backend.server.lastSmsCode(newPhone)!!)
        modify.executePhoneAction()
        awaitUntil("bound") { modify.uiState.value.successMessage != null || modify.uiState.value.error != null }
        assertEquals("手机号换绑成功", modify.uiState.value.successMessage)
        awaitUntil("user phone") { backend.userState.userBaseInfo().userInfo.phone == newPhone }
    }

    @Test
    fun accountIsDeletedAfterCodeAndConfirmation() {
        val delete = viewModel(PhoneVerifyType.DELETE_ACCOUNT)
        delete.typeCode()
        delete.executePhoneAction()
        awaitUntil("confirmation") { "navigateToErrorDialogWithCallback" in backend.navigatorCalls }
        backend.confirmLastDialog()
        awaitUntil("deleted") { "navigateAndClearBackStack" in backend.navigatorCalls }
        assertEquals(listOf<Any?>(SettingRoute), backend.lastCall("navigateAndClearBackStack"))
        assertEquals(false, backend.userState.isLogin())
        assertNull(backend.server.uidOf(oldPhone))
    }
}
