/*
 * Groups three latency chart series: accelerated delay, gateway delay and lost rate.
 */
package com.ld.acc.space.ui.boost.components

data class LatencyChartSeriesData(
    val acceleratedDelay: List<ChartValuePoint>,
    val gatewayDelay: List<ChartValuePoint>,
    val lostRate: List<ChartValuePoint>,
)
