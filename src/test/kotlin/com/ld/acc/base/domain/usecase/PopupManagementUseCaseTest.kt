package com.ld.acc.base.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.data.repository.impl.ConfigRepositoryImpl
import com.ld.acc.core.data.storage.AppSettingsStorage
import com.ld.acc.core.data.storage.ChannelGameIdStorage
import com.ld.acc.core.data.storage.FeedbackBadgeStorage
import com.ld.acc.core.data.storage.JsScriptStorage
import com.ld.acc.core.data.storage.LocalGamesCacheStorage
import com.ld.acc.core.data.storage.PopupStorage
import com.ld.acc.core.data.storage.PromotionFilter
import com.ld.acc.core.data.storage.PromotionStorage
import com.ld.acc.core.data.storage.SearchHistoryStorage
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.net.intercepter.ParamsInterceptor
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 62's frequency rule: the start-up pop-ups come from api/resourceSlots/getResourceSlots and one that shows
 * "once" is dropped after it has been displayed.
 */
@RunWith(RobolectricTestRunner::class)
class PopupManagementUseCaseTest {
    private val server = BackendServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun oncePopupIsNotShownAgain() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val json = NetworkModule.providesNetworkJson()
        val cache = NetworkModule.providesCache()
        val callFactory = NetworkModule.okHttpCallFactory(
            cache, NetworkModule.providesForceCache(cache), ParamsInterceptor(UserStateManager(json))
        )
        val api = NetworkModule.provideUserApiService(json, { callFactory }, ConcurrentHashMap())
        val config = ConfigRepositoryImpl(
            app, json, LocalGamesCacheStorage(app, json), AppSettingsStorage(app, json), FeedbackBadgeStorage(app),
            PromotionStorage(app, json), ChannelGameIdStorage(app, json), SearchHistoryStorage(app), PromotionFilter(),
            { api }, PopupStorage(app, json), { JsScriptStorage(app) },
        )
        val useCase = PopupManagementUseCase(AccountRepositoryImpl(api, json), config)

        val first = useCase.getFilteredPopupList()
        assertEquals(listOf(1), first.map { it.id })

        config.recordPopupDisplayed(first.single().id)
        assertEquals(emptyList<Int>(), useCase.getFilteredPopupList(forceRefresh = true).map { it.id })
    }
}
