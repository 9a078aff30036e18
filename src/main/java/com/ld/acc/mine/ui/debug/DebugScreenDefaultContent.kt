package com.ld.acc.mine.ui.debug

import androidx.compose.runtime.Composable

/**
 * Renders [DebugScreen] with its default arguments.
 */
@Composable
fun DebugScreenDefaultContent() {
    // Passes no arguments, so every parameter of DebugScreen keeps its default.
    DebugScreen()
}
