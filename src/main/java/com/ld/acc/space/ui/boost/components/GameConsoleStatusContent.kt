/*
 * Renders a boost status block: a large percentage readout above a bordered, tinted label holding
 * the status text. Both values are fixed at construction, and the block is drawn by calling the
 * instance as a composable, so a changed progress or text needs a new instance. The number and its
 * percent sign share one remembered font and sit bottom-aligned in a row, which the column centers
 * over the label.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.R

/**
 * progress is printed exactly as given, with no clamping, so negative values or values above 100
 * appear unchanged.
 */
internal class GameConsoleStatusContent(
    private val progress: Int,
    private val statusText: String,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                // remember keeps a single FontFamily across recompositions, and both texts below
                // reuse it.
                val fontFamily = remember {
                    FontFamily(
                        Font(
                            resId = R.font.tanker_regular,
                            weight = FontWeight.Bold,
                        )
                    )
                }
                // A line height of 48 sp, below the 60 sp font size, trims the number's box so the
                // bottom-aligned percent sign sits close to the digits.
                Text(
                    text = "$progress",
                    fontSize = 60.sp,
                    fontFamily = fontFamily,
                    lineHeight = 48.sp,
                    style = TextStyle(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.White, Color.White.copy(0.7f)),
                        ),
                    )
                )
                // The 12 dp bottom padding lifts the small sign off the row's shared bottom edge.
                Text(
                    text = "%",
                    modifier = Modifier.padding(start = 2.dp, bottom = 12.dp),
                    fontSize = 16.sp,
                    fontFamily = fontFamily,
                    lineHeight = 16.sp,
                    style = TextStyle(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.White.copy(0.8f),
                                Color.White.copy(0.7f),
                            ),
                        ),
                    )
                )
            }
            // The border and the surface use the same 4 dp corner shape so the outline matches the
            // fill, which is the border color at 15% alpha.
            Surface(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .border(0.6.dp, Color(0xFF17E5A1), RoundedCornerShape(4.dp)),
                shape = RoundedCornerShape(4.dp),
                color = Color(0xFF17E5A1).copy(0.15f),
                content = {
                    GameConsoleStatusLabel(statusText)
                },
            )
        }
    }
}
