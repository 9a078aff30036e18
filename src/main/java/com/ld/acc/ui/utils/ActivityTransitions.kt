package com.ld.acc.ui.utils

/**
 * 页面（Activity 式）转场动画：与 [PageTransitions] 是同一组动画
 */
typealias ActivityTransitions = PageTransitions
