/*
 * Dialog content shown when acceleration was refused while another VPN was active, built on
 * CloseAlwaysVPNDialog.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.navigation.CustomDialogRoute
import com.ld.acc.base.ui.dialog.CloseAlwaysVPNDialog
import com.ld.acc.core.util.PermissionUtils
import com.ld.acc.core.util.getAppContext
import kotlinx.coroutines.launch

class DismissVpnDialogContent(private val viewModel: VASpaceViewModel) {

    @Composable
    fun BoxScope.invoke(){
        CloseAlwaysVPNDialog(
            {
                // Its callback always pops the dialog route. It checks for another VPN again, and
                // only when none is still active does it retry through
                // addGoogleAccountWithLoading.
                if (PermissionUtils.isOtherVpnActive(getAppContext())) {
                    viewModel.navigator.popBackStackTo(CustomDialogRoute::class,inclusive = true)
                }else{
                    viewModel.navigator.popBackStackTo(CustomDialogRoute::class,inclusive = true)
                    viewModel.viewModelScope.launch {
                        viewModel.addGoogleAccountWithLoading()
                    }
                }
            }
        )
    }
}
