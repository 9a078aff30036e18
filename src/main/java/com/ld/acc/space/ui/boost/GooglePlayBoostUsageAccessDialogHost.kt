/*
 * Shows the Google Play usage-access explanation dialog inside a BoxScope. It keeps the
 * do-not-remind checkbox as remembered local state, starting unchecked, and passes its current
 * value to the view model on both cancel and confirm.
 */
package com.ld.acc.space.ui.boost

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Google Play 包下「进入加速」时的使用情况访问权限说明弹窗。
 */
internal class GooglePlayBoostUsageAccessDialogHost(
    private val viewModel: BoostViewModel,
) {
    @Composable
    fun BoxScope.Content() {
        // This variable holds the checkbox value rather than whether the dialog is visible, and it
        // survives recomposition.
        var showUsageDialog by remember { mutableStateOf(false) }
        GooglePlayBoostUsageAccessDialogContent(
            doNotRemindChecked = showUsageDialog,
            onDoNotRemindCheckedChange = { showUsageDialog = it },
            onDismissRequest = { viewModel.onGooglePlayBoostUsageAccessCancel(showUsageDialog) },
            onGoToConfigureClick = { viewModel.onGooglePlayBoostUsageAccessConfirm(showUsageDialog) }
        )
    }
}
