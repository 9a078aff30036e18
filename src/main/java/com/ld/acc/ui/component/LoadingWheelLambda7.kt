package com.ld.acc.ui.component

import androidx.compose.runtime.Composable

@Composable
fun LoadingWheelLambda7() {
    // The description string is what accessibility services announce for the overlay wheel.
    NiaLottieOverlayLoadingWheel(
        contentDesc = "Lottie Overlay LoadingWheel",
    )
}
