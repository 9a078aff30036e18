/*
 * Places the web view bottom sheet in a column and hands it a callback that collapses the sheet to
 * its partially expanded state.
 */
package com.ld.acc.mine.ui.vip

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.ld.acc.core.widget.WebViewControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomSheetContent(
    private val control: WebViewControl,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState
) {
    @Composable
    fun ColumnScope.Content() {
        WebViewBottomSheet(
            control,
            { partialExpandSheet(bottomSheetState, scope) }
        )
    }

    /**
     * partialExpand is a suspending call, so it is launched in the given scope instead of running
     * inside the non-suspending callback.
     */
    private fun partialExpandSheet(
        bottomSheetState: SheetState,
        scope: CoroutineScope
    ) =
        scope.launch() {
            bottomSheetState.partialExpand()
        }
}
