/*
 * Drives the redeem-code screen through one RedeemCodeUiState held in a StateFlow that the UI
 * collects. Edits are stored by onCodeChange, and onRedeemClick sends the trimmed stored code to
 * the repository in viewModelScope, mapping the response to a RedeemResult. Successful redemptions
 * of the periodic types also refresh user info. The UI calls onResultHandled once a result has
 * been shown.
 */
package com.ld.acc.mine.ui.redeem

import androidx.lifecycle.viewModelScope

import com.ld.acc.core.data.module.RedeemType
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.util.ToastUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RedeemCodeViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase
) : BaseViewModel() {

    /**
     * Every update copies the current state, so fields not named in copy keep their values.
     */
    private val _uiState = MutableStateFlow(RedeemCodeUiState())
    val uiState: StateFlow<RedeemCodeUiState> = _uiState.asStateFlow()

    fun onCodeChange(code: String) {
        _uiState.value = _uiState.value.copy(inputCode = code)
    }

    fun onRedeemClick() {
        // Trimming means input of only spaces, such as "  ", counts as empty and stops here with a
        // toast and no request.
        val code = _uiState.value.inputCode.trim()
        if (code.isEmpty()) {
            ToastUtils.showShortToast("请输入兑换码")
            return
        }

        viewModelScope.launch {
            // Clearing the previous result stops an earlier success or error from lingering while
            // the new request runs.
            _uiState.value = _uiState.value.copy(isLoading = true, redeemResult = null)
            val response = accountRepository.redeemCode(code)
            when (response) {
                is ApiResponse.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        redeemResult = RedeemResult.Success(response.data)
                    )
                    val redeemType = RedeemType.fromValue(response.data.type)
                    // Only these five types lead to the user info refresh; any other type just
                    // reports success.
                    if (redeemType == RedeemType.MONTHLY || redeemType == RedeemType.CONTINUOUS_MONTHLY
                        || redeemType == RedeemType.QUARTERLY || redeemType == RedeemType.HALF_YEARLY
                        || redeemType == RedeemType.YEARLY
                    ) {
                        // Runs after the success state is published, so the UI can show the result
                        // before this refresh finishes.
                        fetchUserInfoUseCase.fetchAllUserInfoV2(2)
                    }
                }
                is ApiResponse.BizError -> {
                    val errorMsg = response.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        redeemResult = RedeemResult.Error(errorMsg)
                    )
                    // 调用全局错误监听器
                    ApiResponse.errorListener?.invoke(response.errorCode, errorMsg)
                }
                is ApiResponse.UnknownError -> {
                    val errorMsg = response.getFormattedErrorMessage()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        redeemResult = RedeemResult.Error(errorMsg)
                    )
                    // 调用全局错误监听器
                    ApiResponse.errorListener?.invoke(-1, errorMsg)
                }
            }
        }
    }

    /**
     * StateFlow replays its latest value to each collector, so the result stays visible until this
     * clears it.
     */
    fun onResultHandled() {
        _uiState.value = _uiState.value.copy(redeemResult = null)
    }
}
