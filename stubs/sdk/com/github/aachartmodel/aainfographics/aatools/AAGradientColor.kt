// Stand-in for AAChartCore's gradient helpers (library not served): a Highcharts linear-gradient map.
package com.github.aachartmodel.aainfographics.aatools

enum class AALinearGradientDirection { ToTop, ToBottom }

object AAGradientColor {
    fun linearGradient(direction: AALinearGradientDirection, startColor: String, endColor: String): Map<String, Any> {
        // Highcharts 取 0..1 的起止坐标：ToTop 自下而上，ToBottom 自上而下
        val (y1, y2) = if (direction == AALinearGradientDirection.ToTop) 1 to 0 else 0 to 1
        return mapOf(
            "linearGradient" to mapOf("x1" to 0, "y1" to y1, "x2" to 0, "y2" to y2),
            "stops" to arrayOf(arrayOf<Any>(0, startColor), arrayOf<Any>(1, endColor))
        )
    }
}
