package com.ld.acc.space.ui.space

import backend.BackendServer
import com.ld.acc.base.domain.usecase.finishDataStoreWrites
import com.ld.acc.core.domain.usecase.GetCachedLocalGamesUseCase
import com.ld.acc.space.SpaceWiring
import com.ld.acc.space.installOnDevice
import com.ld.acc.ui.component.LoadingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 30: the "local games" tab lists the device's games the backend knows (api/game/packageList) and the space
 * promotions (api/game/fastBannerList) for games not installed; a dismissed banner stays away after a refresh.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceViewModuleTest {
    private val server = BackendServer.start()
    private val w = SpaceWiring()

    @After
    fun tearDown() {
        finishDataStoreWrites()
        server.stop()
    }

    @Test
    fun installedGamesAreListedWithPromotionsOfGamesNotInstalled() {
        w.online()
        installOnDevice("com.example.starsea")
        installOnDevice("com.example.pixelfarm")
        installOnDevice("com.example.notes")
        val model = w.inject(SpaceViewModule(
            w.context, w.startAcceleration, w.repository, GetCachedLocalGamesUseCase(w.config), w.scan, w.config,
            w.messenger, w.settings,
        ))
        val state = { model._uiState.value }

        w.await("the scanned games", state) { state().games.size == 2 && !state().isRefreshing && state().hotSearchWords.isNotEmpty() }
        assertEquals(LoadingState.Success, state().loadingState)
        assertEquals(setOf("com.example.starsea", "com.example.pixelfarm"), state().games.map { it.game.packageId }.toSet())
        // Banner 42 is taken down; the listed promotion of the installed 像素农场 is dropped; 王者战线 floats
        assertEquals(listOf(41L), state().bannerPromotedItems!!.map { it.bannerId })
        assertEquals(emptyList<Any>(), state().listPromotedItems)
        assertEquals("com.example.frontline", state().floatingPromotedItem!!.gameInfo.packageId)
        assertTrue(state().showFloatingPromoted)

        model.dismissBannerPromotedItem(41)
        w.await("the banner dismissed") { state().bannerPromotedItems!!.isEmpty() }
        val scans = server.requests().count { it.endsWith("api/game/packageList") }
        model.refreshData()
        w.await("the refresh") { server.requests().count { it.endsWith("api/game/packageList") } > scans && !state().isRefreshing }
        assertEquals(emptyList<Any>(), state().bannerPromotedItems)
        assertEquals(2, state().games.size)
    }
}
