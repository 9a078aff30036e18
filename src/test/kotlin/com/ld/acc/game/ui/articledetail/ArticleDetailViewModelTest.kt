package com.ld.acc.game.ui.articledetail

import com.ld.acc.game.ui.GameBackendRule
import com.ld.acc.game.ui.GameUiTestWiring
import com.ld.acc.game.ui.GameUiTestWiring.Companion.requestsTo
import com.ld.acc.ui.component.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 21: an article's HTML comes from the server; an invalid id fails without a request, an unknown one with the
 * server's message.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailViewModelTest {
    @get:Rule
    val backend = GameBackendRule()

    @Test
    fun articleLoadsAndBadIdsFail() {
        val wiring = GameUiTestWiring()
        val viewModel = wiring.inject(ArticleDetailViewModel(wiring.repository))
        viewModel.load(301)
        wiring.await("article") { viewModel.uiState.value.loadingState == LoadingState.Success }
        assertEquals("星海远征 新手舰队搭配", viewModel.uiState.value.title)
        assertTrue(viewModel.uiState.value.article!!.textArea.contains("前期优先升级主舰"))

        viewModel.load(0)
        assertEquals(LoadingState.Error("无效的文章ID"), viewModel.uiState.value.loadingState)
        assertEquals(1, requestsTo(backend.server, "api/articleInformation/ArticleDetail"))

        viewModel.load(999)
        wiring.await("unknown article") { viewModel.uiState.value.error != null }
        assertTrue(viewModel.uiState.value.error!!.contains("文章不存在"))
    }
}
