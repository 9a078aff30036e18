package com.ld.acc.game.ui.search

import androidx.compose.ui.text.input.TextFieldValue
import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.game.ui.GameUiTestWiring.Companion.requestsTo
import com.ld.acc.ui.component.LoadingState
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 17: a blank query never reaches the server; a keyword finds the stand-in's games whose names hold it; searches are
 * remembered, newest first and each once.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @get:Rule
    val backend = GameBackendRule()
    private lateinit var wiring: GameUiTestWiring
    private lateinit var viewModel: SearchViewModel

    /**
     * The view model's main-thread work runs on one thread, as in the app: on the rule's unconfined Main a search's
     * answer and the history's reload resume on two threads, and each may write back a state without the other's change.
     */
    private val main = newSingleThreadContext("main")

    @Before
    fun setUp() {
        Dispatchers.setMain(main)
        wiring = GameUiTestWiring()
        viewModel = wiring.inject(SearchViewModel(wiring.repository, wiring.config, wiring.startAcceleration))
    }

    @After
    fun tearDown() = main.close()

    @Test
    fun blankQueryStaysOnHistoryWithoutSearching() {
        viewModel.updateSearchQuery(TextFieldValue("   "))
        viewModel.performSearch()
        Thread.sleep(500) // longer than the 300 ms typing debounce
        assertEquals(SearchStage.HISTORY, viewModel.uiState.value.currentStage)
        assertEquals(0, requestsTo(backend.server, "api/game/searchGameV2"))
    }

    @Test
    fun keywordFindsTheGamesWhoseNamesHoldIt() {
        viewModel.updateSearchQuery(TextFieldValue("海"))
        wiring.await("search results") { viewModel.uiState.value.searchLoadingState == LoadingState.Success }
        val names = viewModel.uiState.value.searchResults.map { it.gameName }
        assertEquals(setOf("星海远征", "深海猎人"), names.toSet())
        assertEquals(SearchStage.REALTIME_SEARCH, viewModel.uiState.value.currentStage)
        assertEquals(1, requestsTo(backend.server, "api/game/searchGameV2"))
    }

    @Test
    fun searchesAreRememberedNewestFirstWithoutRepeats() {
        listOf("海", "飞车", "海").forEach {
            viewModel.updateSearchQuery(TextFieldValue(it))
            viewModel.performSearch()
            // as a user searches: one after another (each search reloads the history on its own)
            wiring.await("$it in history") { viewModel.uiState.value.searchHistory.firstOrNull()?.keyword == it }
        }
        wiring.await("history") { viewModel.uiState.value.searchHistory.map { it.keyword } == listOf("海", "飞车") }
        // A later visit reads the same history back
        val again = wiring.inject(SearchViewModel(wiring.repository, wiring.config, wiring.startAcceleration))
        wiring.await("history read back") { again.uiState.value.searchHistory.map { it.keyword } == listOf("海", "飞车") }
    }
}
