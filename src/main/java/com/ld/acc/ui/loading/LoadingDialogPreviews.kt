/*
 * Four design-time previews of LoadingDialogContent, all with the LOTTIE animation type and
 * showBackground on. Two pass no message and two pass a sample loading text. Every preview's
 * background-click callback is empty, so a tap does nothing.
 */
package com.ld.acc.ui.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(name = "Lottie 动画", showBackground = true)
private fun LottiePreviewOne() {
    // A null message previews the content with no text.
    LoadingDialogContent(
        message = null,
        type = LoadingAnimationType.LOTTIE,
        onBackgroundClick = {}
    )
}

@Composable
@Preview(name = "Lottie 加载中", showBackground = true)
private fun LottiePreviewTwo() {
    LoadingDialogContent(
        message = null,
        type = LoadingAnimationType.LOTTIE,
        onBackgroundClick = {}
    )
}

@Composable
@Preview(name = "Lottie 带消息", showBackground = true)
private fun LottiePreviewThree() {
    // Sample text previews the case with a message.
    LoadingDialogContent(
        message = "正在加载...",
        type = LoadingAnimationType.LOTTIE,
        onBackgroundClick = {}
    )
}

@Composable
@Preview(name = "Lottie 加载中", showBackground = true)
private fun LottiePreviewFour() {
    LoadingDialogContent(
        message = "正在加载...",
        type = LoadingAnimationType.LOTTIE,
        onBackgroundClick = {}
    )
}
