package com.ld.acc.mine.ui.feedback

import com.ld.acc.core.navigation.FeedbackInlet

/**
 * Feedback form UI state data class
 */
data class FeedbackUiState(
    val feedbackInlet: FeedbackInlet = FeedbackInlet.TAB_PAGE,
    val stage: FeedbackStage = FeedbackStage.FORM,
    val selectedType: FeedbackType = FeedbackType.ACCELERATION,
    val accelerationSubType: AccelerationSubType? = null,
    val feedbackContent: String = "",
    val uploadedMedia: List<String> = emptyList(),
    val contactInfo: String = "",
    val uploadAppLog: Boolean = true,
    val isSubmitting: Boolean = false,
    val contentError: String? = null,
    val successMessage: String? = null,
    val error: String? = null,
    val qqGroupNumber: String = "",
    val selectedAppName: String? = null,
    val selectedAppIcon: String? = null,
    val gamePackageId: String = ""
)
