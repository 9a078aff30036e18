package com.ld.acc.core.net

import backend.BackendServer
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryTracer
import io.sentry.TransactionOptions
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 70: API calls made through NetworkModule's client carry AppMonitor's performance instrumentation
 * (Sentry's OkHttp interceptor and event listener): each call becomes an http.client span of the running
 * transaction and an http breadcrumb with its status. Sentry sends nothing here.
 */
@RunWith(RobolectricTestRunner::class)
class MonitoredApiCallTest {
    private val server = BackendServer.start()
    private val vmName = System.getProperty("java.vm.name")

    @After
    fun tearDown() {
        Sentry.close()
        server.stop()
        System.setProperty("java.vm.name", vmName)
    }

    @Test
    fun apiCallIsRecordedAsSpanAndBreadcrumb() = runBlocking {
        // As on the device (see HttpPlumbingTest)
        System.setProperty("java.vm.name", "Dalvik")
        Sentry.init({ options ->
            options.dsn = server.url.replace("://", "://key@") + "1"
            options.tracesSampleRate = 1.0
            options.isEnableShutdownHook = false
            options.setBeforeSend { _, _ -> null }
            options.setBeforeSendTransaction { _, _ -> null }
        }, true)
        val json = NetworkModule.providesNetworkJson()
        val cache = NetworkModule.providesCache()
        val callFactory = NetworkModule.okHttpCallFactory(
            cache, NetworkModule.providesForceCache(cache), ParamsInterceptor(UserStateManager(json))
        )
        val api = NetworkModule.provideUserApiService(json, { callFactory }, ConcurrentHashMap())
        val transaction = Sentry.startTransaction("start", "app.start", TransactionOptions().apply { isBindToScope = true })

        api.getProp()

        val span = (transaction as SentryTracer).children.single { it.operation == "http.client" }
        assertTrue(span.description, span.description!!.endsWith("api/start"))
        val crumbs = mutableListOf<Breadcrumb>()
        Sentry.configureScope { crumbs += it.breadcrumbs }
        assertEquals(200, crumbs.single { it.type == "http" }.data["status_code"])
    }
}
