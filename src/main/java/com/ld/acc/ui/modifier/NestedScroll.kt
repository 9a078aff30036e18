package com.ld.acc.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import kotlin.math.abs
import kotlin.math.tan

/**
 * 設置嵌套滾動以支持優先操作水平或垂直滾動的修飾符。
 * 通过检查滑动视角判断是水平滚动还是垂直滚动，
 * 当滑动角度大于一定度数时(默认是30度)优先垂直滚动，否则水平滚动
 * @param angleDegrees 判定垂直滚动的角度阈值，默认是30度
 * @return 返回附加了该嵌套滚动连接的修饰符
 */
fun Modifier.prioritizeVerticalScroll(
    angleDegrees: Float = 30f
): Modifier = nestedScroll(
    object : NestedScrollConnection {
        // 根据输入的角度计算出对应的正切值，用于后续的滚动方向判断
        private val tanAngle = tan(Math.toRadians(angleDegrees.toDouble())).toFloat()
        /**
         * 在子组件处理滚动之前调用此函数
         * @param available 当前可用的滚动偏移量
         * @param source 滚动的来源
         * @return 返回本连接消耗掉的偏移量
         */
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // 只处理用户拖动滚动事件
            if (source != NestedScrollSource.Drag) return Offset.Zero
            // With the default 30 degrees, tanAngle is about 0.577, so a drag of x=10, y=6 counts
            // as vertical (6 > 5.77). A purely vertical drag always qualifies, but a zero offset
            // never does.
            val absX = abs(available.x)
            // 如果Y轴偏移量绝对值大于 X轴偏移量绝对值乘以正切值 则表示优先响应垂直滚动 消耗掉水平方向的偏移
            if (abs(available.y) > absX * tanAngle) {
                // Only x is claimed here, so the child receives just the vertical part and cannot
                // scroll sideways during this drag.
                return Offset(available.x, 0f)
            }
            // 否则 当我们滚动方向主要时水平方向 使用默认滚动方式
            return Offset.Zero
        }

    }
)
