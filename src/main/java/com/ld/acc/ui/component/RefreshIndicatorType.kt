package com.ld.acc.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 *  不同的加载样式
 */
sealed interface RefreshIndicatorType {
    enum class Loading: RefreshIndicatorType {
        ScanLine
    }

    /**
     * lottieAssetsPath has no default; an empty path makes LottieLoadingIndicator draw nothing.
     * threshold also shifts the animation up by the same distance.
     */
    data class Lottie(
        // threshold 的单位是 Dp
        val threshold: Dp = 70.dp,
        val lottieAssetsPath:String,
        val size: Dp = 70.dp,
        val padding: PaddingValues = PaddingValues(20.dp),
        val backgroundColor: Color = Color.Unspecified,
    ) : RefreshIndicatorType

    data class Text(
        val winkLayoutHeight:Dp   = 50.dp,
        val loadableTextView:@Composable () -> Unit = {}
    ):RefreshIndicatorType
}
