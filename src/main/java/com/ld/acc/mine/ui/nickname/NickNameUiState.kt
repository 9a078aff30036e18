package com.ld.acc.mine.ui.nickname

/**
 * 昵称UI状态数据类
 */
data class NickNameUiState(
    val originalNickname: String = "",
    val currentNickname: String = "",
    val isNicknameValid: Boolean = false,
    val isSubmitting: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null
)
