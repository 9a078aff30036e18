/*
 * Builds the action buttons for the web screen's default top bar. One button reloads the page
 * through the WebViewControl. In debug builds only, a second button toggles the bottom sheet,
 * using the shared SheetState and sheetValue.
 */
package com.ld.acc.game.ui.web

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.widget.WebViewControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebScreenNavIconLambda(
    private val control: WebViewControl,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val refreshContentDesc: String,
    private val sheetValue: MutableState<SheetValue>
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        IconButton(onClick = { control.reload() }) {
            // The refresh icon object is built and invoked at once, passing refreshContentDesc as
            // its content description.
            WebScreenRefreshIcon(refreshContentDesc)()
        }
        if (Host.isBuildDebug()){
            // The toggle is started with scope.launch, so the click handler returns at once and
            // the sheet change runs as a coroutine.
            IconButton(onClick = { scope.launch { webScreenSheetToggle(bottomSheetState, sheetValue) } }) {
                moreOptionsIcon()
            }
        }
    }

}
