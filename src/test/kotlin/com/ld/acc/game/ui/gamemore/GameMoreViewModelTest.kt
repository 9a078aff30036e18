package com.ld.acc.game.ui.gamemore

import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.ui.component.LoadMoreResult
import com.ld.acc.ui.component.LoadingState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 18: "more games" lists a home module's games, or an activity topic's, and the next page ends the list.
 */
@RunWith(RobolectricTestRunner::class)
class GameMoreViewModelTest {
    @get:Rule
    val backend = GameBackendRule()

    @Test
    fun moduleAndTopicGamesAreListedAndTheNextPageEndsTheList() {
        val wiring = GameUiTestWiring()
        val viewModel = wiring.inject(GameMoreViewModel(wiring.repository))
        viewModel.initialize(id = 3, title = "人气网游")
        wiring.await("module games") { viewModel.uiState.value.loadingState == LoadingState.Success }
        assertEquals(listOf(1001L, 1006, 1007, 1002, 1009, 1003, 1004), viewModel.uiState.value.games.map { it.id })
        assertEquals(LoadMoreResult.NoMoreData, runBlocking { viewModel.loadMore() })
        assertEquals(7, viewModel.uiState.value.games.size)

        viewModel.initialize(id = 2, title = "暑期竞速季", topicId = 21)
        wiring.await("topic games") { viewModel.uiState.value.games.size == 3 }
        assertEquals(listOf("极速飞车", "王者战线", "足球经理"), viewModel.uiState.value.games.map { it.gameName })
    }
}
