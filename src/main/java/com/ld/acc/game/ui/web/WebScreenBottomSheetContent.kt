/*
 * Wraps the bottom-sheet body as a callable object that renders WebViewBottomSheet for the web
 * view control. It also passes a callback that collapses the sheet back to partial expansion.
 */
package com.ld.acc.game.ui.web

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.ld.acc.core.widget.WebViewControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class WebScreenBottomSheetContent(
    private val control: WebViewControl,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) =
        WebViewBottomSheet(
            control,
            {
                // partialExpand is a suspend call, so the callback launches it in the supplied
                // scope instead of running it directly.
                scope.launch {
                    bottomSheetState.partialExpand()
                }
            },
        )
}
