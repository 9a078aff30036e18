/*
 * Places CloseButton in a 200×100dp white box with an empty click handler, so tapping it does
 * nothing; its align(TopEnd) overrides the TopStart contentAlignment.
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
fun PromotedCloseButtonBox() {
    Box(
        Modifier
            .size(200.dp, 100.dp)
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        CloseButton({}, modifier = Modifier.align(Alignment.TopEnd))
    }
}
