package com.ld.acc.game.ui.search

import androidx.compose.ui.text.input.TextFieldValue
import backend.BackendServer
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.game.ui.GameUiTestWiring.Companion.requestsTo
import com.ld.acc.ui.component.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 17: a blank query never reaches the server; a keyword finds the stand-in's games whose names hold it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var wiring: GameUiTestWiring
    private lateinit var viewModel: SearchViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        server = BackendServer.start()
        wiring = GameUiTestWiring()
        viewModel = wiring.inject(SearchViewModel(wiring.repository, wiring.config, wiring.startAcceleration))
    }

    @After
    fun tearDown() {
        server.stop()
        Dispatchers.resetMain()
    }

    @Test
    fun blankQueryStaysOnHistoryWithoutSearching() {
        viewModel.updateSearchQuery(TextFieldValue("   "))
        viewModel.performSearch()
        Thread.sleep(500) // longer than the 300 ms typing debounce
        assertEquals(SearchStage.HISTORY, viewModel.uiState.value.currentStage)
        assertEquals(0, requestsTo(server, "api/game/searchGameV2"))
    }

    @Test
    fun keywordFindsTheGamesWhoseNamesHoldIt() {
        viewModel.updateSearchQuery(TextFieldValue("海"))
        wiring.await("search results") { viewModel.uiState.value.searchLoadingState == LoadingState.Success }
        val names = viewModel.uiState.value.searchResults.map { it.gameName }
        assertEquals(setOf("星海远征", "深海猎人"), names.toSet())
        assertEquals(SearchStage.REALTIME_SEARCH, viewModel.uiState.value.currentStage)
        assertEquals(1, requestsTo(server, "api/game/searchGameV2"))
    }
}
