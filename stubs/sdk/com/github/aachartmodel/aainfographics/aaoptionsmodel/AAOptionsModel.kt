// Stand-in for AAChartCore's option model classes (library not served): plain holders of the chart options the app sets.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

open class AAYAxis {
    var title: AAAxisTitle? = null
    var labels: AALabels? = null
    var opposite: Boolean? = null
    var min: Number? = null
    var max: Number? = null
    var tickInterval: Number? = null
    var gridLineWidth: Number? = null
    var gridLineColor: String? = null
    var lineWidth: Number? = null
    var lineColor: String? = null
    var offset: Number? = null

    fun title(prop: AAAxisTitle): AAYAxis { title = prop; return this }
    fun labels(prop: AALabels): AAYAxis { labels = prop; return this }
    fun opposite(prop: Boolean): AAYAxis { opposite = prop; return this }
    fun min(prop: Number): AAYAxis { min = prop; return this }
    fun max(prop: Number): AAYAxis { max = prop; return this }
    fun tickInterval(prop: Number): AAYAxis { tickInterval = prop; return this }
    fun gridLineWidth(prop: Number): AAYAxis { gridLineWidth = prop; return this }
    fun gridLineColor(prop: String): AAYAxis { gridLineColor = prop; return this }
    fun lineWidth(prop: Number): AAYAxis { lineWidth = prop; return this }
    fun lineColor(prop: String): AAYAxis { lineColor = prop; return this }
    fun offset(prop: Number): AAYAxis { offset = prop; return this }
}

class AAAxisTitle {
    var text: String? = null
    fun text(prop: String): AAAxisTitle { text = prop; return this }
}

class AALabels {
    var enabled: Boolean? = null
    var style: AAStyle? = null
    var format: String? = null
    var align: String? = null
    var x: Number? = null
}

class AAStyle {
    var color: String? = null
    var fontSize: String? = null
    var fontFamily: String? = null
}

class AAMarker {
    var enabled: Boolean? = null
    var radius: Number? = null
    var symbol: String? = null
    var fillColor: String? = null
    var lineColor: String? = null
    var lineWidth: Number? = null

    fun enabled(prop: Boolean): AAMarker { enabled = prop; return this }
    fun radius(prop: Number): AAMarker { radius = prop; return this }
    fun symbol(prop: String): AAMarker { symbol = prop; return this }
    fun fillColor(prop: String): AAMarker { fillColor = prop; return this }
    fun lineColor(prop: String): AAMarker { lineColor = prop; return this }
    fun lineWidth(prop: Number): AAMarker { lineWidth = prop; return this }
}

class AAAnimation {
    var duration: Int? = null
    fun duration(prop: Int): AAAnimation { duration = prop; return this }
}

class AASeries {
    var marker: AAMarker? = null
    var animation: AAAnimation? = null
    fun animation(prop: AAAnimation): AASeries { animation = prop; return this }
}

class AAPlotOptions {
    var series: AASeries? = null
    fun series(prop: AASeries): AAPlotOptions { series = prop; return this }
}
