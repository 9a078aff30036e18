/*
 * Holds the profile screen's state as one immutable value: user details, a separate busy flag for
 * each action, bottom-sheet visibility, and error or success text.
 */
package com.ld.acc.mine.ui.profile

import com.ld.acc.core.data.module.User
import com.ld.acc.ui.component.LoadingState

/**
 * A default instance starts in LoadingState.Loading with no user, empty strings and every flag
 * false.
 */
data class ProfileUiState(
    val user: User? = null,
    val nickName: String = "",
    val avatar: String = "",
    val phoneNumber: String = "",
    val isRealNameVerified: Boolean = false,
    val isSavingNickName: Boolean = false,
    val isUploadingAvatar: Boolean = false,
    val isBindingWeChat: Boolean = false,
    val showAvatarSelectionBottomSheet: Boolean = false,
    val loadingState: LoadingState = LoadingState.Loading,
    val error: String? = null,
    val successMessage: String? = null
)
