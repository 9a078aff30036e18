/*
 * Places PromotedBadge in a 200×100dp white box; the child's align(BottomStart) overrides the
 * box's TopStart contentAlignment, so the badge sits at the bottom start corner.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PromotedBadgeBox() {
    Box(
        Modifier
            .size(200.dp, 100.dp)
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        PromotedBadge(modifier = Modifier.align(Alignment.BottomStart))
    }
}
