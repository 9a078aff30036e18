/*
 * Previews VerificationCodeInputField empty, with auto-focus turned off and a custom grey box
 * border colour, using no-op callbacks.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

internal class VerificationCodeInputFieldGreyBorderPreview {
    @Preview
    @Composable
    fun VerificationCodeInputFieldGreyBorderPreview() {
        VerificationCodeInputField(
            value = "",
            onValueChange = { },
            onComplete = { },
            autoFocus = false,
            boxBorderColorCommon = Color(0xFF999999),
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
    }

}
