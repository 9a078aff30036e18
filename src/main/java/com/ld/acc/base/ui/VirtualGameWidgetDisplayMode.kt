/*
 * Enum whose three constants choose what the game widget shows.
 */
package com.ld.acc.base.ui

import androidx.compose.runtime.Immutable

/**
 * 小部件显示模式：0=加速信息，1=下载信息，2=标签
 */
@Immutable
enum class VirtualGameWidgetDisplayMode {
    ACCELERATING, DOWNLOADING, TAGS
}
