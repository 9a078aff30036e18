/*
 * Draws the thunder drawable as a 16dp icon tinted white; the null content description marks it
 * decorative, so accessibility services skip it.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

@Composable
fun PromotedThunderIcon() {
    Icon(
        painterResource(R.drawable.ic_thunder),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color.White
    )
}
