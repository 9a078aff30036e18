/*
 * Shows the selected zone name as bold 12sp white text at half opacity, padded 10dp by 6dp. The
 * string is displayed exactly as passed, with no formatting.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun TopBarZoneLabel(selectedZone: String) {
    Text(
        text = selectedZone,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        color = Color.White.copy(alpha = 0.5f),
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
    )
}
