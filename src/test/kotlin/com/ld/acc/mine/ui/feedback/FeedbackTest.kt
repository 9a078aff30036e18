package com.ld.acc.mine.ui.feedback

import com.ld.acc.base.data.repository.ImageUploadRepositoryImpl
import com.ld.acc.base.domain.usecase.ImageUploadUseCase
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.mine.MineBackend
import com.ld.acc.mine.await
import com.ld.acc.mine.awaitUntil
import com.ld.acc.ui.component.LoadingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 53 to 55: feedback submitted through FeedbackViewModel appears in FeedbackHistoryViewModel's list and
 * in FeedbackDetailViewModel's detail, which marks it resolved; the content rules are checked first, and a
 * reply lights the feedback badge until its detail is read.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var backend: MineBackend
    private val messenger = AppMessenger()

    @Before
    fun setUp() {
        backend = MineBackend()
        backend.login("13800000053")
    }

    @After
    fun tearDown() = backend.stop()

    private fun feedbackViewModel(): FeedbackViewModel {
        val app = backend.app
        val upload = ImageUploadUseCase(
            ImageUploadRepositoryImpl(app, DataStoreUtils.getPreferencesDataStore(app, "image_upload"), backend.json),
            backend.repository, backend.userState
        )
        return backend.inject(FeedbackViewModel(backend.repository, ActivityProvider(), upload, messenger, backend.accelerator, backend.settings, app))
    }

    @Test
    fun submittedFeedbackIsListedAndItsDetailCanBeResolved() {
        val viewModel = feedbackViewModel()
        // An acceleration report needs its sub type, and every report needs ten characters
        viewModel.updateFeedbackContent("太卡了")
        viewModel.submitFeedback()
        assertEquals("请选择具体问题类型", viewModel.uiState.value.contentError)
        viewModel.updateFeedbackType(FeedbackType.SUGGESTION)
        viewModel.submitFeedback()
        assertEquals("反馈内容至少需要10个字符", viewModel.uiState.value.contentError)

        val description = "希望增加夜间模式，晚上看着更舒服一些"
        viewModel.updateFeedbackContent(description)
        viewModel.updateContactInfo("13800000053")
        viewModel.toggleUploadAppLog()
        viewModel.submitFeedback()
        awaitUntil("submitted") { viewModel.uiState.value.stage == FeedbackStage.SUCCESS || viewModel.uiState.value.error != null }
        assertNull(viewModel.uiState.value.error)

        val history = backend.inject(FeedbackHistoryViewModel(messenger, backend.repository, backend.settings))
        awaitUntil("history") { history.uiState.value.loadingState != LoadingState.Loading }
        val record = history.uiState.value.feedbackList.single()
        assertEquals(description, record.description)
        assertEquals(FeedbackType.SUGGESTION.problemType, record.feedbackProblemType)

        // A reply lights the feedback badge until the detail has been read
        backend.server.replyFeedback(record.userFeedbackId, "已收到，会考虑加入")
        // History also reloads for the replayed submit event; its answer from before the reply may land after this refresh
        awaitUntil("badge") { await("badge") { backend.settings.refreshFeedbackBadgeState() }; backend.settings.feedbackBadgeState.value }

        val detail = backend.inject(FeedbackDetailViewModel(messenger, backend.repository))
        detail.loadFeedbackDetail(record.userFeedbackId)
        awaitUntil("detail") { detail.uiState.value.loadingState != LoadingState.Loading }
        assertEquals(description, detail.uiState.value.feedbackDetail?.description)
        assertEquals("13800000053", detail.uiState.value.feedbackDetail?.phone)
        await("badge") { backend.settings.refreshFeedbackBadgeState() }
        assertFalse(backend.settings.feedbackBadgeState.value)
        detail.markAsResolved()
        awaitUntil("resolved") { detail.uiState.value.feedbackDetail?.userResolvedStatus == 1 }
    }
}
