/*
 * Backs a nickname edit screen by keeping one NickNameUiState in a StateFlow that the UI reads.
 * The state is seeded from the stored user info, replaced on each edit, and rewritten around a
 * submission. A submission first rejects invalid or unchanged names locally, then calls the user
 * SDK, reports the outcome, and on success refreshes user info and navigates back. Error and
 * success messages stay in the state until the UI clears them.
 */
package com.ld.acc.mine.ui.nickname

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.sdk.UserSdkManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 昵称VM
 */
@HiltViewModel
class NickNameViewModel @Inject constructor(
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(NickNameUiState())
    val uiState: StateFlow<NickNameUiState> = _uiState.asStateFlow()

    init {
        startInitialization()
    }

    /**
     * Both checks are needed: three spaces has length 3 but fails isNotBlank.
     */
    private fun validateNickname(nickname: String): Boolean {
        return nickname.length in 3..16 && nickname.isNotBlank()
    }

    fun clearErrorMessage() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * Takes the state as a parameter, so it can be evaluated against any snapshot collected from
     * uiState.
     */
    fun isConfirmButtonEnabled(state: NickNameUiState): Boolean {
        return state.isNicknameValid &&
                state.currentNickname != state.originalNickname &&
                !state.isSubmitting
    }

    /**
     * Both fields get the same value, so confirm stays disabled until an edit makes them differ;
     * isNicknameValid stays false until updateNickname runs.
     */
    override suspend fun onDependenciesReady() {
        _uiState.value =_uiState.value.copy(
            originalNickname = userState.userBaseInfoStateFlow.value.userInfo.nickname ?: "",
            currentNickname = userState.userBaseInfoStateFlow.value.userInfo.nickname ?: "")
    }

    fun submitNickname() {
        val state = _uiState.value
        if (!state.isNicknameValid) {
            _uiState.value = state.copy(error = "昵称长度应为3-16个字符")
            return
        }
        if (state.currentNickname == state.originalNickname) {
            _uiState.value = state.copy(error = "昵称未发生变化")
            return
        }

        // The coroutine submits the nickname captured in state, not any edit made after this call.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSubmitting = true, error = null)
            try {
                val result = UserSdkManager.updateNickName(state.currentNickname)
                // 上报结果
                AnalyticsManager.trackEvent(
                    "ProfileNicknameUpdate",
                    AnalyticsManager.ParamsBuilder()
                        .putString("update_result", if (result.isSuccess) "SUCCESS" else "FAIL")
                        .build()
                )
                // User info is refreshed before the success message is set and before navigating
                // back.
                if (result.isSuccess) {
                    fetchUserInfoUseCase.refreshUserInfo()
                    _uiState.value = _uiState.value.copy(isSubmitting = false, successMessage = "昵称修改成功")
                    // 成功后自动返回
                    navigator.navigateBack()
                } else {
                    val errorMsg = result.exceptionOrNull()?.message ?: "修改昵称失败"
                    _uiState.value = _uiState.value.copy(isSubmitting = false, error = errorMsg)
                }
            } catch (e: Exception) {
                // Catches exceptions from the SDK call, analytics, refresh or navigation, and
                // still resets isSubmitting.
                _uiState.value = _uiState.value.copy(isSubmitting = false, error = "修改昵称失败: ${e.message}")
            }
        }
    }

    fun updateNickname(nickname: String) {
        // A 20-character paste keeps its first 16 characters, so the upper bound in
        // validateNickname is never exceeded.
        val changeName = if (nickname.length > 16) {
            nickname.substring(0, 16) // 长度限制
        } else {
            nickname
        }
        _uiState.value = _uiState.value.copy(
            currentNickname = changeName,
            isNicknameValid = validateNickname(changeName), // 每次更新都验证
            error = null
        )
    }
} // NickNameViewModel
