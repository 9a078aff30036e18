/*
 * Sealed set of three button style variants, Loose, Compact and GMS, each a singleton object.
 */
package com.ld.acc.base.ui

import androidx.compose.runtime.Immutable

/**
 * 加速按钮样式变体
 */
@Immutable
sealed interface VirtualGameButtonStyle {
    // 宽松样式
    data object Loose : VirtualGameButtonStyle
    // 紧凑型样式
    data object Compact : VirtualGameButtonStyle

    data object GMS : VirtualGameButtonStyle
}
