/*
 * Draws a static preview column of three captioned rows, each holding two identical 48dp-tall
 * buttons with empty click handlers. The column fills the width with 16dp padding, and each row
 * splits that width between its two buttons through equal weights. Only the caption and label text
 * change from row to row.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Because this is an object with an operator invoke, callers can write BottomButtonRowsSample() as
 * if it were a composable function, and internal keeps it inside the module.
 */
internal object BottomButtonRowsSample {
    @Composable
    operator fun invoke() {
        // spacedBy(16.dp) puts 16dp only between neighbouring children. A caption and its row are
        // separate children, so each caption also sits 16dp above its buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("短文本按钮:")
            // Both buttons use weight(1f), so they split the width left after the 5dp gap. For
            // example, a 360dp-wide screen leaves 360 - 32 = 328dp inside the padding, and (328 -
            // 5) / 2 gives each button 161.5dp.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The empty onClick means a tap has no effect. height(48.dp) keeps every button
                // the same height whatever the label length, so Alignment.Top never changes the
                // layout.
                Button(
                    onClick = { },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    content = {
                        Text(
                            "短文本底部按钮"
                        )
                    }
                )

                // This button must keep the same weight as its neighbour, or the row would no
                // longer split evenly.
                Button(
                    onClick = { },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    content = {
                        Text(
                            "短文本底部按钮"
                        )
                    }
                )
            }
            Text("长文本按钮:")
            // This row repeats the first row's layout, with only the label changed.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Button(
                    onClick = { },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    content = {
                        Text(
                            "长文本底部按钮"
                        )
                    }
                )

                Button(
                    onClick = { },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    content = {
                        Text(
                            "长文本底部按钮"
                        )
                    }
                )
            }
            Text("超长文本按钮:")
            // The same weighted pair appears a third time, so a change to button sizing has to be
            // made in all six buttons.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Button(
                    onClick = { },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    content = {
                        Text(
                            "超长文本底部按钮"
                        )
                    }
                )

                Button(
                    onClick = { },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    content = {
                        Text(
                            "超长文本底部按钮"
                        )
                    }
                )
            }
        }
    }
}
