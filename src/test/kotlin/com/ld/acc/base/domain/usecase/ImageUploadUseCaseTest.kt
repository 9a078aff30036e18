package com.ld.acc.base.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.base.data.repository.ImageUploadRepositoryImpl
import com.ld.acc.base.domain.model.UploadRequest
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.module.toAuthTokenModel
import com.ld.acc.core.data.module.toUser
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.sdk.account.CZLoginPayMgr
import com.ld.sdk.account.entry.VerifyCodeType
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The image upload behind feedback and avatars: a signed-in user gets STS credentials from api/tools/stsToken and
 * the picture goes to the Aliyun OSS endpoint named by host.ossEndpoint, under the user's prefix.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ImageUploadUseCaseTest {
    private val server = BackendServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun uploadGoesToTheOssEndpointSetting() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val json = NetworkModule.providesNetworkJson()
        val userState = UserStateManager(json)
        val cache = NetworkModule.providesCache()
        val callFactory = NetworkModule.okHttpCallFactory(cache, NetworkModule.providesForceCache(cache), ParamsInterceptor(userState))
        val api = NetworkModule.provideUserApiService(json, { callFactory }, ConcurrentHashMap())
        CZLoginPayMgr.getInstance().init(app) { _, _ -> }
        val phone = "13800005678"
        val user = awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) {
            UserSdkManager.sendPhoneVerifyCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS).getOrThrow()
            UserSdkManager.phoneVerifyCodeLogin(phone, server.lastSmsCode(phone)!!).getOrThrow()
        })
        val picture = File(app.cacheDir, "shot.png").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        val useCase = ImageUploadUseCase(
            ImageUploadRepositoryImpl(app, DataStoreUtils.getPreferencesDataStore(app, "image_upload"), json),
            AccountRepositoryImpl(api, json), userState,
        )

        val urls = awaitOnMainLooper(GlobalScope.async(Dispatchers.IO) {
            userState.logIn(user.toUser(), user.toAuthTokenModel())
            useCase.uploadImages(listOf(picture.path to "shot"), UploadRequest.Position.FEEDBACK).getOrThrow()
        })

        val url = urls.getValue(picture.path)
        assertTrue(url, url.startsWith(server.url + "ld-boost/app/${user.uid}/feedback/"))
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())
    }
}
