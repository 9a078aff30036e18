/*
 * Dialog content shown when VPN permission was refused with no other VPN active.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.ld.acc.space.ui.boost.components.VpnAllowDialog
import kotlinx.coroutines.launch

class RetryAddGoogleAccountContent(private val viewModel: VASpaceViewModel) {

    @Composable
    fun BoxScope.invoke() {
        VpnAllowDialog(
            onClick = {
                // retry add Google account
                viewModel.viewModelScope.launch {
                    // Each click on VpnAllowDialog starts addGoogleAccountWithLoading in
                    // viewModelScope, which outlives this dialog's composition.
                    viewModel.addGoogleAccountWithLoading()
                }
            }
        )
    }
}
