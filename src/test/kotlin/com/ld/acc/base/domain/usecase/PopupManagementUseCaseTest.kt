package com.ld.acc.base.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.ld.acc.appApiService
import com.ld.acc.appConfigRepository
import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.net.di.NetworkModule
import com.ld.acc.core.util.DataStoreUtils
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
    fun oncePopupIsNotShownAgain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Display records live in the process-wide preferences store, where other tests may have left some
        writeDataStore { DataStoreUtils.put(app, "popup_display_records", "") }
        runBlocking {
            val json = NetworkModule.providesNetworkJson()
            val api = appApiService(json, UserStateManager(json))
            val config = appConfigRepository(app, json) { api }
            val useCase = PopupManagementUseCase(AccountRepositoryImpl(api, json), config)
            val first = useCase.getFilteredPopupList()
            assertEquals(listOf(1), first.map { it.id })

            config.recordPopupDisplayed(first.single().id)
            assertEquals(emptyList<Int>(), useCase.getFilteredPopupList(forceRefresh = true).map { it.id })
        }
    }
}
