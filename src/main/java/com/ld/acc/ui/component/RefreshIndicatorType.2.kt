package com.ld.acc.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * 下拉刷新指示器类型的密封类
 */
sealed class RefreshIndicatorType(val threshold: Dp) {
    /**
     * 默认列表刷新指示器
     */
    object Default : RefreshIndicatorType(100.dp)

    /**
     * 自定义指示器类型的基类
     * @param backgroundColor 指示器背景色
     * @param size 指示器图标或动画的尺寸
     * @param animationDurationMs 动画持续时间（毫秒）
     * @param padding 指示器的内边距
     */
    sealed class CustomType(
        val backgroundColor: Color = Color.Transparent,
        val size: Dp = 48.dp,
        val animationDurationMs: Int = 400,
        val padding: PaddingValues = PaddingValues(top = 16.dp, bottom = 16.dp)
    ) : RefreshIndicatorType(threshold = 80.dp)

    /**
     * Lottie动画指示器配置
     * @param lottieAssetsPath Lottie JSON文件在assets中的路径
     */
    data class Lottie(
        val lottieAssetsPath: String = "animations/loading.json"
    ) : CustomType(Color.Transparent, 48.dp, 800, PaddingValues(top = 16.dp, bottom = 16.dp))

    /**
     * 图片序列动画指示器配置
     * @param imageResources 用于显示的图片资源ID列表
     */
    data class AnimatedImageSequence(
        val imageResources: ImmutableList<Int> = RefreshingImageResources.DEFAULT_SEQUENCE.toImmutableList()
    ) : CustomType(Color.Transparent, 48.dp, 400, PaddingValues(top = 16.dp, bottom = 16.dp))
}
