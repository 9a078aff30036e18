/*
 * Draws the close drawable as a 13dp icon tinted solid black, with a close content description
 * that accessibility services announce.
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
internal fun CloseIcon() {
    // The tint replaces the drawable's own colors, so the asset always shows black.
    Icon(
        painterResource(R.drawable.ic_close_black),
        contentDescription = "关闭",
        modifier = Modifier.size(13.dp),
        tint = Color.Black
    )
}
