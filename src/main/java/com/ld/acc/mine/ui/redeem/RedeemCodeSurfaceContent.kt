/*
 * Provides the single-line code input as a controlled BasicTextField. The field's value is
 * uiState's inputCode, and every edit goes straight to viewModel.onCodeChange. The shown text
 * therefore changes only after the view model updates the state. Drawing around the field is
 * delegated to RedeemCodeInputDecoration, built from the same state.
 */
package com.ld.acc.mine.ui.redeem

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RedeemCodeSurfaceContent(viewModel : RedeemCodeViewModel, uiState : State<RedeemCodeUiState>){
    // If onCodeChange ignores or alters an edit, the field keeps showing the stored inputCode
    // rather than the typed text.
    BasicTextField(
        value = uiState.value.inputCode,
        onValueChange = viewModel::onCodeChange,
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        textStyle = MaterialTheme.typography.bodyMedium.copy(
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Medium,
        ),
        singleLine = true,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = RedeemCodeInputDecoration(uiState)
    )
}
