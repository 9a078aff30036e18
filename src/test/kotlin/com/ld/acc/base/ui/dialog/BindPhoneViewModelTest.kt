package com.ld.acc.base.ui.dialog

import com.ld.acc.base.domain.usecase.AuthWiring
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: a WeChat account with no phone gets one bound through the bind-phone dialog's view model, and signs in with it. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneViewModelTest {
    private val auth = AuthWiring()

    @After
    fun tearDown() = auth.stop()

    @Test
    fun wechatAccountWithoutPhoneGetsOneBound() {
        val activity = auth.activity()
        val check = await("wechat auth") { UserSdkManager.getWXAuthAndCheck(activity) }.getOrThrow()
        assertEquals(null, check.phone)
        val model = auth.backend.inject(BindPhoneViewModel(auth.app, auth.sendCode, auth.backend.fetchUserInfoUseCase))
        val phone = "13800000131"

        model.updatePhoneNumber(phone)
        model.getVerificationCode()
        awaitUntil("code sent") { auth.server.lastSmsCode(phone) != null }
        model.updateVerificationCode(auth.server.lastSmsCode(phone)!!)
        model.bindPhone()

        awaitUntil("bound") { model.uiState.value.bindSuccess || model.uiState.value.error != null }
        assertEquals(null, model.uiState.value.error)
        assertEquals(phone, UserSdkManager.getUserInfoLocal()?.mobile)
    }
}
