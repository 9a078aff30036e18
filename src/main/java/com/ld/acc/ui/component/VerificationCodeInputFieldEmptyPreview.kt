/*
 * Previews VerificationCodeInputField with an empty value and only a modifier beyond the required
 * arguments, so every other parameter takes its default.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

internal class VerificationCodeInputFieldEmptyPreview {
    @Preview
    @Composable
    fun VerificationCodeInputFieldEmptyPreview() {
        VerificationCodeInputField(
            value = "",
            onValueChange = { },
            onComplete = { },
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
    }

}
