// Stand-in for AAChartCore's chart model, its builder and chart enums (library not served).
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context

enum class AAChartType { Areaspline, Scatter }

enum class AAChartZoomType { None }

enum class AAChartAnimationType { Linear }

class AAChartModel private constructor(builder: Builder) {
    val chartType = builder.chartType
    val backgroundColor = builder.backgroundColor
    val colorsTheme = builder.colorsTheme
    val gradientColorEnable = builder.gradientColorEnable
    val dataLabelsEnabled = builder.dataLabelsEnabled
    val markerRadius = builder.markerRadius
    val legendEnabled = builder.legendEnabled
    val tooltipEnabled = builder.tooltipEnabled
    val touchEventEnabled = builder.touchEventEnabled
    val clickEventEnabled = builder.clickEventEnabled
    val xAxisVisible = builder.xAxisVisible
    val yAxisVisible = builder.yAxisVisible
    val yAxisLabelsEnabled = builder.yAxisLabelsEnabled
    val yAxisMin = builder.yAxisMin
    val yAxisTitle = builder.yAxisTitle
    val title = builder.title
    val zoomType = builder.zoomType
    val animationType = builder.animationType
    val animationDuration = builder.animationDuration
    internal var seriesArray = builder.series

    fun series(prop: Array<Any>): AAChartModel { seriesArray = prop; return this }

    class Builder(@Suppress("unused") private val context: Context) {
        internal var chartType: AAChartType? = null
        internal var backgroundColor: Any? = null
        internal var colorsTheme: Array<Any>? = null
        internal var gradientColorEnable: Boolean? = null
        internal var dataLabelsEnabled: Boolean? = null
        internal var markerRadius: Number? = null
        internal var legendEnabled: Boolean? = null
        internal var tooltipEnabled: Boolean? = null
        internal var touchEventEnabled: Boolean? = null
        internal var clickEventEnabled: Boolean? = null
        internal var xAxisVisible: Boolean? = null
        internal var yAxisVisible: Boolean? = null
        internal var yAxisLabelsEnabled: Boolean? = null
        internal var yAxisMin: Number? = null
        internal var yAxisTitle: String? = null
        internal var title: String? = null
        internal var zoomType: AAChartZoomType? = null
        internal var animationType: AAChartAnimationType? = null
        internal var animationDuration: Int? = null
        internal var series: Array<Any>? = null

        fun setChartType(prop: AAChartType) = apply { chartType = prop }
        fun setBackgroundColor(prop: Any) = apply { backgroundColor = prop }
        fun setColorsTheme(prop: Array<Any>) = apply { colorsTheme = prop }
        fun setGradientColorEnable(prop: Boolean) = apply { gradientColorEnable = prop }
        fun setDataLabelsEnabled(prop: Boolean) = apply { dataLabelsEnabled = prop }
        fun setMarkerRadius(prop: Number) = apply { markerRadius = prop }
        fun setLegendEnabled(prop: Boolean) = apply { legendEnabled = prop }
        fun setTooltipEnabled(prop: Boolean) = apply { tooltipEnabled = prop }
        fun setTouchEventEnabled(prop: Boolean) = apply { touchEventEnabled = prop }
        fun setClickEventEnabled(prop: Boolean) = apply { clickEventEnabled = prop }
        fun setXAxisVisible(prop: Boolean) = apply { xAxisVisible = prop }
        fun setYAxisVisible(prop: Boolean) = apply { yAxisVisible = prop }
        fun setYAxisLabelsEnabled(prop: Boolean) = apply { yAxisLabelsEnabled = prop }
        fun setYAxisMin(prop: Number) = apply { yAxisMin = prop }
        fun setYAxisTitle(prop: String) = apply { yAxisTitle = prop }
        fun setTitle(prop: String) = apply { title = prop }
        fun setZoomType(prop: AAChartZoomType) = apply { zoomType = prop }
        fun setAnimationType(prop: AAChartAnimationType) = apply { animationType = prop }
        fun setAnimationDuration(prop: Int) = apply { animationDuration = prop }
        fun series(prop: Array<Any>) = apply { series = prop }
        fun build() = AAChartModel(this)
    }
}

/** 模型转为 Highcharts 选项（chart/title/colors/axes/legend/tooltip/plotOptions/series） */
fun AAChartModel.aa_toAAOptions(): AAOptions = AAOptions().also { options ->
    options.chart = mapOf(
        "type" to chartType,
        "backgroundColor" to backgroundColor,
        "zoomType" to zoomType,
        "animation" to mapOf("duration" to animationDuration, "easing" to animationType)
    )
    options.title = mapOf("text" to (title ?: ""))
    options.colors = colorsTheme
    options.xAxis = mapOf("visible" to xAxisVisible)
    options.yAxis = mapOf(
        "visible" to yAxisVisible,
        "min" to yAxisMin,
        "title" to mapOf("text" to (yAxisTitle ?: "")),
        "labels" to mapOf("enabled" to yAxisLabelsEnabled)
    )
    options.legend = mapOf("enabled" to legendEnabled)
    options.tooltip = mapOf("enabled" to tooltipEnabled)
    options.plotOptions = mapOf(
        "series" to mapOf(
            "marker" to mapOf("radius" to markerRadius),
            "dataLabels" to mapOf("enabled" to dataLabelsEnabled),
            "enableMouseTracking" to (touchEventEnabled == true || clickEventEnabled == true)
        )
    )
    options.series = seriesArray
}
