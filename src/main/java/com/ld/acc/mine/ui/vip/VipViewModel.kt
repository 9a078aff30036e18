/*
 * Exposes VipUiState to the VIP screen as a StateFlow and, on creation, starts loading both
 * premium package lists from the account repository. The clear methods let the screen dismiss an
 * error or success text once it has been shown.
 */
package com.ld.acc.mine.ui.vip

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VipViewModel @Inject constructor(
    val accountRepository: AccountRepository
) : BaseViewModel() {
    
    private val _uiState = MutableStateFlow(VipUiState())
    /**
     * Read-only view of _uiState, so only this view model can change the state.
     */
    val uiState: StateFlow<VipUiState> = _uiState.asStateFlow()

    init {
        startInitialization()
        // Both requests are children of one coroutine in viewModelScope, so they run concurrently
        // and are cancelled when the view model is cleared.
        viewModelScope.launch {
            async { accountRepository.getPremiumPackageList() }
            async { accountRepository.getPremiumProPackageList() }
        }
    }

    fun clearErrorMessage() {
        // copy keeps every other field, so only the error is reset.
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }
}
