/*
 * Shows the refund phone input dialog inside a box scope, filled in first with the state's phone
 * draft.
 */
package com.ld.acc.mine.ui.mine

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class RefundDetailDialogContent(
    private val content: String,
    private val current: MineVipEntryUiState,
    private val viewModel: MineViewModel
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Confirming passes the typed phone to the view model, and dismissing closes the dialog
        // through the navigator.
        scope.VipRefundPhoneInputDialog(
            content,
            current.refundPhoneDraft,
            { phone -> viewModel.onRefundPhoneInputConfirmed(phone) },
            { viewModel.navigator.dismissDialog() }
        )
    }
}
