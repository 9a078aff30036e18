package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * 预览
 */
@Preview(
    name = "CloseAlwaysVPNDialogPreview",
    showBackground = true,
)
@Composable
private fun CloseAlwaysVPNDialogPreview() {
    // The fixed 400×700 dp box with 30% gray behind it gives the centered dialog a visible
    // backdrop. onConfirm does nothing in the preview.
    Box(
        Modifier
            .size(400.dp, 700.dp)
            .background(Color.Gray.copy(alpha = 0.3f)), contentAlignment = Alignment.Center
    ) {
        CloseAlwaysVPNDialog(onConfirm = {})
    }
}
