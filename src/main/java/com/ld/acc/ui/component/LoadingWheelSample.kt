package com.ld.acc.ui.component

import androidx.compose.runtime.Composable

@Composable
fun LoadingWheelSample() {
    // The Canvas wheel, counterpart of OverlayLoadingWheelSample's overlay wheel.
    NiaLoadingWheel(
        contentDescription = "LoadingWheel",
    )
}
