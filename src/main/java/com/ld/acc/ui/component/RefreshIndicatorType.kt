package com.ld.acc.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 *  不同的加载样式
 */
sealed interface RefreshIndicatorType {
    enum class Loading: RefreshIndicatorType {
        ScanLine
    }

    /**
     * 默认列表刷新指示器
     */
    object Default : RefreshIndicatorType {
        val threshold: Dp = 100.dp
    }

    /**
     * 自定义指示器类型的基类
     * @param backgroundColor 指示器背景色
     * @param size 指示器图标或动画的尺寸
     * @param animationDurationMs 动画持续时间（毫秒）
     * @param padding 指示器的内边距
     * @param threshold 下拉触发刷新的距离
     */
    sealed class CustomType(
        open val backgroundColor: Color = Color.Transparent,
        open val size: Dp = 48.dp,
        val animationDurationMs: Int = 400,
        open val padding: PaddingValues = PaddingValues(top = 16.dp, bottom = 16.dp),
        open val threshold: Dp = 80.dp,
    ) : RefreshIndicatorType

    /**
     * lottieAssetsPath 为 Lottie JSON 文件在 assets 中的路径; an empty path makes LottieLoadingIndicator
     * draw nothing. threshold also shifts the animation up by the same distance.
     */
    data class Lottie(
        // threshold 的单位是 Dp
        override val threshold: Dp = 70.dp,
        val lottieAssetsPath:String = "animations/loading.json",
        override val size: Dp = 70.dp,
        override val padding: PaddingValues = PaddingValues(20.dp),
        override val backgroundColor: Color = Color.Unspecified,
    ) : CustomType(backgroundColor, size, 800, padding, threshold)

    /**
     * 图片序列动画指示器配置
     * @param imageResources 用于显示的图片资源ID列表
     */
    data class AnimatedImageSequence(
        val imageResources: ImmutableList<Int> = RefreshingImageResources.DEFAULT_SEQUENCE.toImmutableList()
    ) : CustomType(Color.Transparent, 48.dp, 400, PaddingValues(top = 16.dp, bottom = 16.dp))

    data class Text(
        val winkLayoutHeight:Dp   = 50.dp,
        val loadableTextView:@Composable () -> Unit = {}
    ):RefreshIndicatorType
}
