/*
 * Wraps Compose's Dialog, passing dismissal handling and window properties straight through and
 * placing the caller's content inside a Box.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun CustomDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable BoxScope.() -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // Content runs in BoxScope, so its children stack here and sit at top-start unless they
        // set their own alignment.
        Box(contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}
