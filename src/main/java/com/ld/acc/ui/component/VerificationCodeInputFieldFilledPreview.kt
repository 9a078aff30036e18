/*
 * Previews VerificationCodeInputField holding the value "1234", with no-op callbacks and a
 * full-width padded modifier.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

internal class VerificationCodeInputFieldFilledPreview {
    @Preview
    @Composable
    fun VerificationCodeInputFieldFilledPreview() {
        VerificationCodeInputField(
            value = "1234",
            onValueChange = { },
            onComplete = { },
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
    }

}
