package com.ld.acc.game.ui.gamedetail

import backend.BackendServer
import com.ld.acc.game.ui.GameUiTestWiring
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 16: a game's detail shows that game with its acceleration servers and its assistants.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GameDetailViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var viewModel: GameDetailViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        server = BackendServer.start()
        val wiring = GameUiTestWiring()
        viewModel = wiring.inject(
            GameDetailViewModel(wiring.repository, wiring.config, wiring.startAcceleration, wiring.settings)
        )
    }

    @After
    fun tearDown() {
        server.stop()
        Dispatchers.resetMain()
    }

    @Test
    fun detailCarriesTheGameServersAndAssistants() = runBlocking {
        viewModel.loadGameDetail(1001)
        val state = withTimeout(10_000) { viewModel.uiState.first { it.gameDetail != null } }
        val detail = state.gameDetail!!
        assertEquals("星海远征", detail.gameName)
        assertEquals(listOf("国服", "亚服", "美服"), detail.gameServers.map { it.regionName })
        // In-app download alone is no download guide, so only the game's own assistants show.
        assertEquals(listOf("趣氪8", "进群交流"), state.shownGameAssistants.map { it.title })
    }
}
