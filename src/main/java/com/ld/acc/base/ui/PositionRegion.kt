package com.ld.acc.base.ui

/**
 * 区域位置信息，各值为百分比
 */
data class PositionRegion(
    val topPercent: Float = 0f,
    val leftPercent: Float = 0f,
    val widthPercent: Float = 1f,
    val heightPercent: Float = 1f
)
