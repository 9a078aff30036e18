package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.ld.acc.ui.loading.LoadingDialogContent

@Composable
internal fun BoxScope.LoadingDialogSlot() {
    // Null first argument and an empty onClose, so closing it does nothing.
    LoadingDialogContent(
        null,
        onClose = {}
    )
}
