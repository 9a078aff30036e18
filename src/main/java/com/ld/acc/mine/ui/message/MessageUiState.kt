/*
 * Immutable state for the message screen, starting as an empty list in loading state, with
 * separate flags for refresh, mark-all-read and clear-all progress.
 */
package com.ld.acc.mine.ui.message

import com.ld.acc.core.data.module.Message
import com.ld.acc.ui.component.LoadingState

data class MessageUiState(
    val messages: List<Message> = emptyList(),
    val unreadCount: Int = 0,
    val hasMore: Boolean = false,
    val loadingState: LoadingState = LoadingState.Loading,
    val isRefreshing: Boolean = false,
    val isMarkingAllRead: Boolean = false,
    val isClearingAll: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null
)
