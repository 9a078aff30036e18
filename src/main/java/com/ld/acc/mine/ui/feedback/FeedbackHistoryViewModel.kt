/*
 * Holds the feedback history screen's state in a single StateFlow and fills it from the account
 * repository's feedback list. init calls startInitialization. onDependenciesReady loads the list
 * once, then reloads it on each RefreshFeedbackBadge event from the app messenger.
 * loadFeedbackList and refreshFeedbackList both turn the three ApiResponse cases into
 * loadingState, feedbackList and error, and pass business and unknown errors to the shared
 * ApiResponse.errorListener. Error text stays in the state until clearErrorMessage is called.
 */
package com.ld.acc.mine.ui.feedback

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackHistoryViewModel @Inject constructor(
    private val appMessenger: AppMessenger,
    private val accountRepository: AccountRepository,
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase
) : BaseViewModel() {

    /**
     * Every update copies the current value, so any field a branch does not set keeps its last
     * value.
     */
    private val _uiState = MutableStateFlow(FeedbackHistoryUiState())
    val uiState: StateFlow<FeedbackHistoryUiState> = _uiState.asStateFlow()

    init {
        startInitialization()
    }

    override suspend fun onDependenciesReady() {
        loadFeedbackList()
        // loadFeedbackList only launches a coroutine and returns, so this collector starts without
        // waiting for the first fetch and runs until viewModelScope is cancelled.
        viewModelScope.launch {
            appMessenger.appEvents.collect { event ->
                if (event is AppMessage.RefreshFeedbackBadge) {
                    loadFeedbackList()
                }
            }
        }
    }

    /**
     * 加载反馈列表
     */
    fun loadFeedbackList() {
        // Each call runs in its own coroutine, so when calls overlap, the response that finishes
        // last decides the state.
        viewModelScope.launch {
            // Clearing error here stops an earlier failure's message from showing while the
            // new request runs.
            _uiState.value = _uiState.value.copy(
                loadingState = LoadingState.Loading,
                error = null
            )
            try {
                when (val result = accountRepository.getFeedbackList()) {
                    is ApiResponse.Success -> {
                        val firstUnread = result.data.firstOrNull { it.isRead == 0 }
                        // Runs on every successful fetch, including an empty one, before the new
                        // list is written to the state.
                        settingsPreferencesUseCase.refreshFeedbackBadgeState()
                        // With 0 items the state becomes Empty with the placeholder text and an
                        // empty list. With 3 items it becomes Success holding those 3.
                        _uiState.value = if (result.data.isEmpty()) {
                            _uiState.value.copy(
                                loadingState = LoadingState.Empty("暂无反馈记录"),
                                feedbackList = emptyList()
                            )
                        } else {
                            _uiState.value.copy(
                                loadingState = LoadingState.Success,
                                feedbackList = result.data
                            )
                        }
                    }

                    is ApiResponse.BizError -> {
                        val errorCode = result.errorCode
                        val errorMessage = result.getFormattedErrorMessage()
                        // A failed load shows the Error screen but leaves the previous
                        // feedbackList in the state.
                        _uiState.value = _uiState.value.copy(
                            loadingState = LoadingState.Error(errorMessage),
                            error = errorMessage
                        )
                        // The listener is nullable, so when none is set the error only reaches
                        // uiState.
                        ApiResponse.errorListener?.invoke(errorCode, errorMessage)
                    }

                    is ApiResponse.UnknownError -> {
                        val errorMessage = result.getFormattedErrorMessage()
                        _uiState.value = _uiState.value.copy(
                            loadingState = LoadingState.Error(errorMessage),
                            error = errorMessage
                        )
                        // UnknownError has no code at this point, so -1 is passed as the code.
                        ApiResponse.errorListener?.invoke(-1, errorMessage)
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the repository or the badge refresh end up here and are not sent
                // to errorListener. A message "timeout" becomes "加载失败：timeout".
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("加载失败：${e.message}", e),
                    error = "加载失败：${e.message}"
                )
            }
        }
    }

    /**
     * 刷新反馈列表
     */
    fun refreshFeedbackList() {
        // Unlike loadFeedbackList, this never sets Loading and leaves loadingState unchanged on
        // failure, so the list already shown stays visible while error reports the problem.
        // It does not refresh the badge state.
        viewModelScope.launch {
            // Every branch below, the catch included, sets isRefreshing back to false once the
            // request completes.
            _uiState.value = _uiState.value.copy(isRefreshing = true)
            try {
                when (val result = accountRepository.getFeedbackList()) {
                    is ApiResponse.Success -> {
                        // Uses the same mapping as loadFeedbackList, so a successful refresh also
                        // takes an Error screen back to Success or Empty.
                        _uiState.value = if (result.data.isEmpty()) {
                            _uiState.value.copy(
                                isRefreshing = false,
                                loadingState = LoadingState.Empty("暂无反馈记录"),
                                feedbackList = emptyList()
                            )
                        } else {
                            _uiState.value.copy(
                                isRefreshing = false,
                                loadingState = LoadingState.Success,
                                feedbackList = result.data
                            )
                        }
                    }

                    is ApiResponse.BizError -> {
                        val errorCode = result.errorCode
                        val errorMessage = result.getFormattedErrorMessage()
                        // loadingState and feedbackList are not changed here, so the current list
                        // stays on screen.
                        _uiState.value = _uiState.value.copy(
                            isRefreshing = false,
                            error = errorMessage
                        )
                        ApiResponse.errorListener?.invoke(errorCode, errorMessage)
                    }

                    is ApiResponse.UnknownError -> {
                        val errorMessage = result.getFormattedErrorMessage()
                        _uiState.value = _uiState.value.copy(
                            isRefreshing = false,
                            error = errorMessage
                        )
                        ApiResponse.errorListener?.invoke(-1, errorMessage)
                    }
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isRefreshing = false,
                    error = "刷新失败：${e.message}"
                )
            }
        }
    }

    /**
     * 跳转到详情页
     */
    fun navigateToFeedbackDetail(feedbackId: Long) {
        // Uses the navigator inherited from BaseViewModel and does not change uiState.
        navigator.navigateToFeedbackDetail(feedbackId)
    }

    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        // Only error is cleared, so a loadingState of Error keeps its own message.
        _uiState.value = _uiState.value.copy(error = null)
    }
}
