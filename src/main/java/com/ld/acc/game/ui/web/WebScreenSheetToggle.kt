/*
 * Toggles the bottom sheet between partially expanded and expanded. The decision comes from the
 * separately tracked sheetValue, not from sheetState itself.
 */
package com.ld.acc.game.ui.web

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState

/**
 * 展开/收起底部面板切换逻辑
 */
internal suspend fun webScreenSheetToggle(
    sheetState: SheetState,
    sheetValue: MutableState<SheetValue>,
) {
    if (sheetValue.value == SheetValue.PartiallyExpanded) {
        sheetState.expand()
    } else {
        sheetState.partialExpand()
    }
}
