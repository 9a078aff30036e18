package com.ld.acc.mine.ui.myassets

import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import com.ld.acc.ui.component.LoadingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 59: MyAssetsViewModel lists the account's memberships, all of them first and then the valid and the
 * ended ones on their own tabs.
 */
@RunWith(RobolectricTestRunner::class)
class MyAssetsTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000059")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun assetsAreListedByStatus() {
        val uid = backend.server.uidOf("13800000059")!!
        backend.server.setVip(uid, svip = true)
        backend.server.setVip(uid, vip = false)
        backend.server.setVip(uid)

        val viewModel = backend.inject(MyAssetsViewModel(backend.repository))
        awaitUntil("all") { viewModel.uiState.value.allAssetsLoaded }
        assertEquals(setOf("月卡", "SVIP 月卡"), viewModel.uiState.value.allAssets.map { it.planName }.toSet())

        viewModel.switchAssetStatus(AssetStatus.VALID)
        awaitUntil("valid") { viewModel.uiState.value.validAssetsLoaded }
        assertEquals(listOf("月卡"), viewModel.getCurrentAssetList().map { it.planName })

        viewModel.switchAssetStatus(AssetStatus.INVALID)
        awaitUntil("ended") { viewModel.uiState.value.invalidAssetsLoaded }
        assertEquals(listOf("SVIP 月卡"), viewModel.getCurrentAssetList().map { it.planName })
        assertEquals(LoadingState.Success, viewModel.uiState.value.loadingState)
    }
}
