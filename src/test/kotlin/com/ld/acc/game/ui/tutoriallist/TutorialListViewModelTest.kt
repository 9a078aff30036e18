package com.ld.acc.game.ui.tutoriallist

import backend.BackendServer
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.game.ui.GameUiTestWiring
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
 * Job 20: a game's strategy list holds its strategy articles; switching to acceleration tutorials reloads that kind.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TutorialListViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        server = BackendServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
        Dispatchers.resetMain()
    }

    @Test
    fun strategiesAndTutorialsOfTheGameAreListed() {
        val wiring = GameUiTestWiring()
        val viewModel = wiring.inject(TutorialListViewModel(wiring.repository))
        viewModel.initialize(1001, TutorialType.STRATEGY)
        wiring.await("strategies") { viewModel.uiState.value.loadingState == LoadingState.Success }
        assertEquals(setOf(301L, 302L), viewModel.uiState.value.tutorials.map { it.articleId }.toSet())

        viewModel.initialize(1001, TutorialType.ACCELERATION)
        wiring.await("tutorials") { viewModel.uiState.value.tutorials.none { it.articleCategoryId == 1 } }
        assertEquals(setOf(2), viewModel.uiState.value.tutorials.map { it.articleCategoryId }.toSet())
    }
}
