package com.ld.acc.ui.component

import androidx.compose.runtime.Composable

@Composable
fun LoadingWheelLambda5() {
    // The Canvas wheel, counterpart of LoadingWheelLambda7's overlay wheel.
    NiaLoadingWheel(
        contentDescription = "LoadingWheel",
    )
}
