/*
 * Previews VerificationCodeInputField in its error state, with an empty value and no-op callbacks.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

internal class VerificationCodeInputFieldErrorPreview {
    @Preview
    @Composable
    fun VerificationCodeInputFieldErrorPreview() {
        VerificationCodeInputField(
            value = "",
            onValueChange = { },
            onComplete = { },
            isError = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
    }

}
