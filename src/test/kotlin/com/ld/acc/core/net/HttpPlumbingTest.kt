package com.ld.acc.core.net

import backend.BackendServer
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.service.AccountApiService
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import com.ld.acc.core.net.response.ApiResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 72: the main API through NetworkModule's own providers (interceptors, cache, ApiResponse adapter)
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HttpPlumbingTest {
    private lateinit var server: BackendServer
    private lateinit var api: AccountApiService
    private val vmName = System.getProperty("java.vm.name")

    @Before
    fun setUp() {
        // The device VM's name, as on the device: Retrofit picks its platform once per process, so the
        // first test that uses it decides for every later one (the charge SDK needs main-thread callbacks)
        System.setProperty("java.vm.name", "Dalvik")
        server = BackendServer.start()
        val json = NetworkModule.providesNetworkJson()
        val cache = NetworkModule.providesCache()
        val callFactory = NetworkModule.okHttpCallFactory(
            cache,
            NetworkModule.providesForceCache(cache),
            ParamsInterceptor(UserStateManager(json))
        )
        api = NetworkModule.provideUserApiService(json, { callFactory }, ConcurrentHashMap())
    }

    @After
    fun tearDown() {
        server.stop()
        System.setProperty("java.vm.name", vmName)
    }

    @Test
    fun startConfigDecodesAsSuccess() = runBlocking {
        val response = api.getProp()
        assertTrue("$response", response is ApiResponse.Success)
    }

    @Test
    fun serverErrorCodeBecomesBizErrorWithItsMessage() = runBlocking {
        val response = api.getAccountInfo()
        assertEquals(ApiResponse.BizError(401, "登录已失效，请重新登录"), response)
    }

    @Test
    fun forceCacheServesTheLastWriteWhenTheServerIsGone() = runBlocking {
        val missing = api.hotSearchCache()
        assertTrue("nothing cached yet: $missing", missing is ApiResponse.UnknownError)
        val fresh = api.hotSearch() as ApiResponse.Success
        server.stop()
        val cached = api.hotSearchCache() as ApiResponse.Success
        assertEquals(fresh.data, cached.data)
    }
}
