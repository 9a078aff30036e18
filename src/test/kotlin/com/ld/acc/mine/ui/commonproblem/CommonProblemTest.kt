package com.ld.acc.mine.ui.commonproblem

import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.awaitUntil
import com.ld.acc.ui.component.LoadingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 52: CommonProblemViewModel loads the FAQ list for a signed-out user too; an entry opens its article
 * and the feedback button opens feedback.
 */
@RunWith(RobolectricTestRunner::class)
class CommonProblemTest {
    private lateinit var backend: MineBackend

    @Before
    fun setUp() {
        backend = MineBackend()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun faqListOpensArticlesAndFeedback() {
        val viewModel = backend.inject(CommonProblemViewModel(backend.repository))
        viewModel.loadCommonProblemList()
        awaitUntil("faq") { viewModel.uiState.value.loadingState != LoadingState.Loading }
        val problems = viewModel.uiState.value.commonProblems
        assertEquals(LoadingState.Success, viewModel.uiState.value.loadingState)
        assertEquals("会员如何退款？", problems[1].title)

        viewModel.onCommonProblemClick(problems[1])
        assertEquals(listOf<Any?>(322L), backend.lastCall("navigateToArticleDetail"))
        viewModel.onFeedbackClick()
        assertEquals("navigateToFeedback", backend.navigatorCalls.last())
    }
}
