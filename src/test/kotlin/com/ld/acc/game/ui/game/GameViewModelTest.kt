package com.ld.acc.game.ui.game

import androidx.lifecycle.SavedStateHandle
import backend.BackendServer
import com.ld.acc.core.data.module.BannerModule
import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.ui.component.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 15: the game tab shows the home modules (banner first), the hot words and the rankings; the modules it has
 * fetched stay on screen from the cache when the server can't be reached, and only with nothing cached is it an error.
 */
@RunWith(RobolectricTestRunner::class)
class GameViewModelTest {
    @get:Rule
    val backend = GameBackendRule()

    private fun newViewModel(wiring: GameUiTestWiring) = wiring.inject(
        GameViewModel(wiring.repository, wiring.startAcceleration, wiring.settings, SavedStateHandle())
    )

    @Test
    fun feedHotWordsAndRankingsComeFromTheServer() {
        val wiring = GameUiTestWiring()
        val viewModel = newViewModel(wiring)
        wiring.await("home modules") {
            viewModel.gameRecommUiState.value.run { loadingState == LoadingState.Success && !isRefreshing && hotSearchWords.isNotEmpty() }
        }
        val modules = viewModel.gameRecommUiState.value.modules
        assertTrue(modules.first() is BannerModule)
        assertEquals(listOf("精选推荐", "活动专题", "人气网游", "新游速递", "休闲精选"), modules.map { it.moduleName })

        viewModel.initLoadRankingData()
        wiring.await("first ranking page") {
            viewModel.gameRankUiState.value.rankPages.values.any { it.loadingState == LoadingState.Success }
        }
        val rank = viewModel.gameRankUiState.value
        assertEquals(listOf("热门榜", "新游榜", "免费榜"), rank.rankingGameTabs.map { it.labelName })
        val hottest = rank.rankPages.getValue(rank.rankingGameTabs.first().id).games
        assertEquals("星海远征", hottest.first().gameName)
    }

    @Test
    fun cachedModulesStayWhenTheServerIsDownAndNothingCachedIsAnError() {
        val wiring = GameUiTestWiring()
        val first = newViewModel(wiring)
        wiring.await("modules") { first.gameRecommUiState.value.run { loadingState == LoadingState.Success && !isRefreshing } }
        // The server goes away; the app still points at its (now closed) address
        val url = backend.server.url
        backend.server.stop()
        System.setProperty("host.apiUrl", url)

        val again = newViewModel(GameUiTestWiring())
        wiring.await("cache and failed refresh") { again.gameRecommUiState.value.errorMessage != null }
        assertEquals(LoadingState.Success, again.gameRecommUiState.value.loadingState)
        assertEquals(5, again.gameRecommUiState.value.modules.size)

        // Another address, never fetched from: nothing cached, an error page
        val other = BackendServer.start().also { it.stop() }
        System.setProperty("host.apiUrl", other.url)
        val empty = newViewModel(GameUiTestWiring())
        wiring.await("error") { empty.gameRecommUiState.value.loadingState is LoadingState.Error }
        assertTrue(empty.gameRecommUiState.value.modules.isEmpty())
        System.clearProperty("host.apiUrl")
    }
}
