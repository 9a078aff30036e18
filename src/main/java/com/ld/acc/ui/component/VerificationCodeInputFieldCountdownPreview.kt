/*
 * Renders VerificationCodeInputField in a Compose preview with two characters entered and a
 * 45-second countdown, using no-op callbacks so nothing reacts to input.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

internal class VerificationCodeInputFieldCountdownPreview {
    @Preview
    @Composable
    fun VerificationCodeInputFieldCountdownPreview() {
        VerificationCodeInputField(
            value = "12",
            onValueChange = { },
            onComplete = { },
            countdownSeconds = 45,
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
    }

}
