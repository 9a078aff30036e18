/*
 * Draws the round close drawable at a fixed 24dp size.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ld.acc.ui.R

@Composable
fun SimpleTextFieldClearIcon() {
    // A null contentDescription leaves the icon unannounced by accessibility services, and
    // Color.Unspecified keeps the drawable's own colors instead of tinting it.
    Icon(
        modifier = Modifier.size(24.dp),
        painter = painterResource(R.drawable.ic_close_round),
        contentDescription = null,
        tint = Color.Unspecified,
    )
}
