/*
 * Draws the redeem button's inner label from the shared UI state. While a request is loading it
 * shows a small white spinner, and otherwise it shows the localized button text in white,
 * medium-weight body style.
 */
package com.ld.acc.mine.ui.redeem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R as AppResources

@Composable
internal fun RowScope.RedeemCodeButtonLabel(uiState : State<RedeemCodeUiState>){
    // Reading uiState.value here ties this label to the state, so it recomposes and swaps between
    // spinner and text whenever isLoading changes.
    if (uiState.value.isLoading) {
        // The 20dp spinner with a 2dp stroke fits inside the 48dp-high button.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = stringResource(AppResources.string.redeem_code_button),
            style = MaterialTheme.typography.bodyLarge.copy(
                color = Color.White,
                fontWeight = FontWeight.Medium,
            )
        )
    }
}
