package com.ld.acc.mine.ui.setting

import com.ld.acc.core.data.storage.AppSettingsStorage
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 50: SettingViewModel's switches are stored in the app settings, and logout (after its confirmation)
 * signs the user out and leaves the page.
 */
@RunWith(RobolectricTestRunner::class)
class SettingViewModelTest {
    private lateinit var backend: MineBackend
    private val screen = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000050")
    }

    @After
    fun tearDown() {
        screen.cancel()
        backend.stop()
    }

    @Test
    fun switchesAreStoredAndLogoutSignsOut() {
        val viewModel = backend.inject(SettingViewModel(backend.loginUseCase, backend.settings))
        // The stored settings load once, off the main thread, as the app starts
        val loaded = System.currentTimeMillis() + 500
        awaitUntil("settings loaded") { System.currentTimeMillis() > loaded }
        // The page collects the state while it shows
        screen.launch { viewModel.uiState.collect { } }
        val before = viewModel.uiState.value.isGameAutoStart
        viewModel.toggleGameAutoStart()
        awaitUntil("stored") { await("read") { AppSettingsStorage(backend.app, backend.json).getSettings() }.gameAutoStart == !before }
        awaitUntil("shown") { viewModel.uiState.value.isGameAutoStart == !before }
        viewModel.toggleGameAutoStart()
        awaitUntil("stored back") { await("read") { AppSettingsStorage(backend.app, backend.json).getSettings() }.gameAutoStart == before }

        viewModel.showLogoutDialog()
        assertEquals("navigateToErrorDialogWithCallback", backend.navigatorCalls.last())
        backend.confirmLastDialog()
        awaitUntil("logged out") { !backend.userState.isLogin() }
        awaitUntil("left") { backend.navigatorCalls.last() == "navigateBack" }
        assertFalse(viewModel.uiState.value.isLoggingOut)
    }
}
