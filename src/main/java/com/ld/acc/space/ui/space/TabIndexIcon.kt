/*
 * Draws the tab-index drawable untinted in its own colors at a fixed 30dp by 8.5dp; the null
 * content description marks it decorative for accessibility services.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

@Composable
fun TabIndexIcon() {
    Icon(
        painterResource(R.drawable.ic_tab_index), contentDescription = null,
        modifier = Modifier
            .height(8.5.dp)
            .width(30.dp),
        tint = Color.Unspecified
    )
}
