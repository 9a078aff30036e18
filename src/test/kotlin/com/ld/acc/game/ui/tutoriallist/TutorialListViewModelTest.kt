package com.ld.acc.game.ui.tutoriallist

import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.ui.component.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 20: a game's strategy list holds its strategy articles; switching to acceleration tutorials reloads that kind.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialListViewModelTest {
    @get:Rule
    val backend = GameBackendRule()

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
