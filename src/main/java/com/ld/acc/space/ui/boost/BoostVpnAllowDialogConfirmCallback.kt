/*
 * Exposes the view model's VPN-allow dialog confirm handler as a no-argument callback object.
 */
package com.ld.acc.space.ui.boost

class BoostVpnAllowDialogConfirmCallback(
    private val viewModel: BoostViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onVpnAllowDialogConfirm()
    }
}
