package com.ld.acc.mine.ui.deleteaccount

/**
 * 账户注销协议页 UI 状态
 */
data class DeleteAccountAgreementUiState(
    val isAgreementChecked: Boolean = false,
    val isLoading: Boolean = false
)
