package com.ld.acc.auth

import com.ld.acc.base.domain.usecase.AuthWiring
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 14: at the next start initAuth signs the remembered account in again and hands the fresh token to the user state. */
@RunWith(RobolectricTestRunner::class)
class AuthInitTest {
    private val auth = AuthWiring()

    @After
    fun tearDown() = auth.stop()

    @Test
    fun startSignsTheRememberedAccountInAgain() {
        val phone = "13800000121"
        val code = auth.code(phone)
        val first = await("login") { auth.loginUseCase.loginWithPhone(phone, code) }.getOrThrow()
        val restarted = UserStateManager(NetworkModule.providesNetworkJson())

        auth.app.initAuth(restarted)

        awaitUntil("auto login") { restarted.token().orEmpty().isNotEmpty() }
        assertEquals(first.uid, restarted.userBaseInfo().userSdkInfo.uid)
        assertNotEquals(first.token, restarted.token())
    }
}
