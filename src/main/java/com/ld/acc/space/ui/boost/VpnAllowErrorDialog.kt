/*
 * Shows CloseAlwaysVPNDialog and, on confirm, chooses the navigation by whether another VPN is
 * active: it either pops back past BoostRoute or goes back one page and restarts boost setup.
 */
package com.ld.acc.space.ui.boost

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.ld.acc.base.ui.dialog.CloseAlwaysVPNDialog
import com.ld.acc.core.util.PermissionUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.space.navigation.BoostRoute

@Composable
private fun BoxScope.VpnAllowErrorDialog(model: BoostViewModel) {
    CloseAlwaysVPNDialog(
        onConfirm = {
            val otherVpnActive = PermissionUtils.isOtherVpnActive(getAppContext())
            if (otherVpnActive) {
                // 其它 VPN 占用：出栈至 BoostRoute（包含 BoostRoute 本身）
                model.navigator.popBackStackTo(
                    BoostRoute::class,
                    inclusive = true
                )
            } else {
                // 其它 VPN 未占用：回退一页，并重新初始化加速
                model.navigator.navigateBack()
                // Reads the gameId from the current UI state so that the boost is set up again for
                // the same game.
                model.initializeBoost(model._uiState.value.gameId)
            }
        }
    )
}
