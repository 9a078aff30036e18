/*
 * Shared PositionRegion presets: the three center regions differ only in their first argument, and
 * the two side regions differ only in their second.
 */
package com.ld.acc.base.ui

object CommonRegions {
    val topCenter = PositionRegion(0.1f, 0.2f, 0.6f, 0.2f)
    val middleCenter = PositionRegion(0.4f, 0.2f, 0.6f, 0.2f)
    val bottomCenter = PositionRegion(0.7f, 0.2f, 0.6f, 0.2f)
    val leftSide = PositionRegion(0.3f, 0.05f, 0.4f, 0.4f)
    val rightSide = PositionRegion(0.3f, 0.55f, 0.4f, 0.4f)
    val fullContent = PositionRegion(0.1f, 0.1f, 0.8f, 0.8f)
}
