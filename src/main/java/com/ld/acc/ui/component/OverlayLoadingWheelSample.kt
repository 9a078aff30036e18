/*
 * Shows the Lottie overlay loading wheel with a fixed accessibility description.
 */
package com.ld.acc.ui.component

import androidx.compose.runtime.Composable

@Composable
fun OverlayLoadingWheelSample() {
    NiaLottieOverlayLoadingWheel(
        contentDesc = "Lottie Overlay LoadingWheel",
    )
}
