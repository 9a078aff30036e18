/*
 * Renders the top app bar's trailing actions: a refresh button that reloads the web view and, in
 * debug builds only, a button that toggles the bottom sheet. Both icons use the configured content
 * color and fall back to the theme's onSurface. The toggle reads sheetValue, which the caller must
 * keep in step with bottomSheetState.
 */
package com.ld.acc.game.ui.web

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebScreenTopBarActions(
    private val control: WebViewControl,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val refreshContentDesc: String,
    private val topAppBarConfig: WebTopAppBarConfig,
    private val sheetValue: MutableState<SheetValue>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        IconButton(
            onClick = { control.reload() },
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_refresh),
                contentDescription = refreshContentDesc,
                tint = topAppBarConfig.contentColor?.let { Color(it) }
                    ?: MaterialTheme.colorScheme.onSurface,
            )
        }
        // Release builds skip this block, so they show only the refresh button.
        if (Host.isBuildDebug) {
            IconButton(
                onClick = {
                    scope.launch {
                        // Any other value, such as Expanded or Hidden, makes the sheet collapse to
                        // partial expansion.
                        if (sheetValue.value == SheetValue.PartiallyExpanded) {
                            bottomSheetState.expand()
                        } else {
                            bottomSheetState.partialExpand()
                        }
                    }
                },
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_vert),
                    contentDescription = "更多选项",
                    tint = topAppBarConfig.contentColor?.let { Color(it) }
                        ?: MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
