package com.ld.acc.mine.ui.myassets

/**
 * Top-level pages of the My Assets screen.
 */
internal enum class TopLevelTab {
    ASSETS
}
