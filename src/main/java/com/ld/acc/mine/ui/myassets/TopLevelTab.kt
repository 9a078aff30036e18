package com.ld.acc.mine.ui.myassets

/**
 * Visible only inside this file; no other file can reference it.
 */
private enum class TopLevelTab {
    ASSETS
}
