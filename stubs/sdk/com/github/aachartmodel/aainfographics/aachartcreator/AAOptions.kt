// Stand-in for AAChartCore's AAOptions and AASeriesElement (library not served): the options the chart page draws.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAPlotOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

class AAOptions {
    var chart: Any? = null
    var title: Any? = null
    var colors: Array<Any>? = null
    var xAxis: Any? = null
    var yAxis: Any? = null
    var legend: Any? = null
    var tooltip: Any? = null
    var plotOptions: Any? = null
    var series: Array<Any>? = null

    fun yAxisArray(prop: Array<AAYAxis>): AAOptions { yAxis = prop; return this }
    fun plotOptions(prop: AAPlotOptions): AAOptions { plotOptions = prop; return this }
}

class AASeriesElement {
    var type: String? = null
    var data: Array<Any>? = null
    var color: Any? = null
    var fillColor: Any? = null
    var lineWidth: Number? = null
    var connectNulls: Boolean? = null
    var enableMouseTracking: Boolean? = null
    var marker: AAMarker? = null
    var yAxis: Int? = null

    fun type(prop: AAChartType): AASeriesElement { type = prop.name.lowercase(); return this }
    fun data(prop: Array<Any>): AASeriesElement { data = prop; return this }
    fun color(prop: Any): AASeriesElement { color = prop; return this }
    fun fillColor(prop: Any): AASeriesElement { fillColor = prop; return this }
    fun lineWidth(prop: Number): AASeriesElement { lineWidth = prop; return this }
    fun connectNulls(prop: Boolean): AASeriesElement { connectNulls = prop; return this }
    fun enableMouseTracking(prop: Boolean): AASeriesElement { enableMouseTracking = prop; return this }
    fun marker(prop: AAMarker): AASeriesElement { marker = prop; return this }
    fun yAxis(prop: Int): AASeriesElement { yAxis = prop; return this }
}
