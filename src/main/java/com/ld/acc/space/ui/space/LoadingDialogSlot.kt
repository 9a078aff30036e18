package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.ld.acc.ui.loading.LoadingDialogContent

@Composable
internal fun BoxScope.LoadingDialogSlot() {
    // Null first argument and an empty onBackgroundClick, so tapping it does nothing.
    LoadingDialogContent(
        null,
        onBackgroundClick = {}
    )
}
