/*
 * Display modes for a game widget, marked immutable for Compose.
 */
package com.ld.acc.base.ui

import androidx.compose.runtime.Immutable

@Immutable
enum class GameWidgetDisplayMode {
    ACCELERATING,
    DOWNLOADING,
    TAGS
}
