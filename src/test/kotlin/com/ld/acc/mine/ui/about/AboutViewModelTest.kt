package com.ld.acc.mine.ui.about

import com.ld.acc.base.domain.usecase.CheckAppUpdateUseCase
import com.ld.acc.base.domain.usecase.VersionComparatorUseCase
import com.ld.acc.core.net.download.DownloadManager
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import dagger.Lazy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 51: AboutViewModel asks the backend for a newer version; with none it says so, with one it opens the
 * update dialog for the server's package, which can't be put off when the update is forced.
 */
@RunWith(RobolectricTestRunner::class)
class AboutViewModelTest {
    private lateinit var backend: MineBackend
    private lateinit var viewModel: AboutViewModel

    @Before
    fun setUp() {
        backend = MineBackend()
        // The installed build the version check reports
        shadowOf(backend.app.packageManager).getInternalMutablePackageInfo(backend.app.packageName).longVersionCode = 10
        viewModel = backend.inject(
            AboutViewModel(
                backend.app, CheckAppUpdateUseCase(backend.repository, VersionComparatorUseCase()),
                Lazy<DownloadManager> { error("no download here") }
            )
        )
    }

    @After
    fun tearDown() = backend.stop()

    private fun check(): AboutUiState {
        viewModel.clearSuccessMessage()
        viewModel.checkForUpdates()
        awaitUntil("update check") { viewModel.uiState.value.let { !it.isCheckingUpdate && (it.hasUpdate || it.successMessage != null || it.error != null) } }
        return viewModel.uiState.value
    }

    @Test
    fun newerVersionOpensTheUpdateDialog() {
        assertEquals("已是最新版本", check().successMessage)

        backend.server.publishVersion("9.9.0", 11)
        val state = check()
        assertEquals("9.9.0", state.updateInfo?.version)
        assertTrue(state.updateInfo!!.downloadUrl!!.startsWith(backend.server.url))
        assertEquals(true, backend.lastCall("navigateToCustomDialog")[0])

        backend.server.publishVersion("9.9.1", 12, force = true)
        check()
        assertEquals(false, backend.lastCall("navigateToCustomDialog")[0])
    }
}
