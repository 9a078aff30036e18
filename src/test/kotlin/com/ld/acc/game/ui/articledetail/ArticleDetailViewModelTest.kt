package com.ld.acc.game.ui.articledetail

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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 21: an article's HTML comes from the server; an invalid id fails without a request, an unknown one with the
 * server's message.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ArticleDetailViewModelTest {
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
    fun articleLoadsAndBadIdsFail() {
        val wiring = GameUiTestWiring()
        val viewModel = wiring.inject(ArticleDetailViewModel(wiring.repository))
        viewModel.load(301)
        wiring.await("article") { viewModel.uiState.value.loadingState == LoadingState.Success }
        assertEquals("星海远征 新手舰队搭配", viewModel.uiState.value.title)
        assertTrue(viewModel.uiState.value.article!!.textArea.contains("前期优先升级主舰"))

        viewModel.load(0)
        assertEquals(LoadingState.Error("无效的文章ID"), viewModel.uiState.value.loadingState)
        assertEquals(1, requestsTo(server, "api/articleInformation/ArticleDetail"))

        viewModel.load(999)
        wiring.await("unknown article") { viewModel.uiState.value.error != null }
        assertTrue(viewModel.uiState.value.error!!.contains("文章不存在"))
    }
}
