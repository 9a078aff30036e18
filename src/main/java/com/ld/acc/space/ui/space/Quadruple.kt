package com.ld.acc.space.ui.space

/**
 * 四元组，用于一次解构出四个值
 */
internal data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
