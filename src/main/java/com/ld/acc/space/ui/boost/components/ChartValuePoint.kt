/*
 * One chart sample: an integer x and a y that may be null.
 */
package com.ld.acc.space.ui.boost.components

data class ChartValuePoint(
    val x: Int,
    val y: Double?,
)
