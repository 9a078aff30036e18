/*
 * Holds the checkbox state of the delete-account agreement screen in a private MutableStateFlow,
 * exposed read-only as uiState. Ticking the box updates it through copy, and cancel navigates
 * back. isLoading is never changed here.
 */
package com.ld.acc.mine.ui.deleteaccount

import com.ld.acc.core.navigation.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 账户注销协议页 ViewModel
 */
@HiltViewModel
class DeleteAccountAgreementViewModel @Inject constructor(
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(DeleteAccountAgreementUiState())
    val uiState: StateFlow<DeleteAccountAgreementUiState> = _uiState.asStateFlow()

    /**
     * 协议勾选状态变化
     */
    fun onAgreementCheckedChange(isChecked: Boolean) {
        // update applies the copy atomically and leaves isLoading as it was.
        _uiState.update { it.copy(isAgreementChecked = isChecked) }
    }

    /**
     * 取消按钮点击
     */
    fun onCancelClick() {
        // 返回上一页
        navigator.navigateBack()
    }

    /**
     * 继续按钮点击
     */
    fun onContinueClick() {
    }
}
