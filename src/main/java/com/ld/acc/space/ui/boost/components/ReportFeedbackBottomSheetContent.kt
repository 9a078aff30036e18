/*
 * Renders a report sheet where the user picks one reason from a list and submits it. The caller
 * owns the selection through a MutableState: tapping a row writes that row's reason into it, each
 * recomposition re-reads it to decide which row gets the green border and text, and the Submit
 * button passes its current value to onSubmit. A decorative logo sits in the outer Box above the
 * background image so it can overhang the top edge.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.core.navigation.AccelerationSubType
import com.ld.acc.ui.R
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * Submit sends whatever selected holds, even if it is not among reasons; with an empty list only
 * the heading and button appear, and the initial value is what gets submitted.
 */
@Composable
fun ReportFeedbackBottomSheetContent(
    reasons: List<AccelerationSubType>,
    onSubmit: (AccelerationSubType) -> Unit,
    green: Color,
    selected: MutableState<AccelerationSubType>,
) {
    Box(Modifier.fillMaxWidth()) {
        // The 22dp top padding comes before paint, so the background image starts 22dp below the
        // outer Box top while the later logo Icon, aligned TopEnd, can extend into that gap;
        // padding placed after paint only insets the content, so the image still fills the whole
        // area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(top = 22.dp)
                .paint(
                    painter = painterResource(R.drawable.ic_report_bg),
                    contentScale = ContentScale.FillBounds
                )
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp)
        ){
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tint Unspecified keeps the drawable's own colours instead of tinting it with the
                // current content colour.
                Icon(
                    painter = painterResource(R.drawable.ic_qa_quest),
                    contentDescription = "你在本次加速中遇到了什么问题?",
                    modifier = Modifier
                        .padding(top = 26.dp)
                        .size(width = 166.dp, height = 49.dp),
                    tint = Color.Unspecified
                )
                Spacer(Modifier.height(32.dp))
                Column(Modifier , verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    reasons.forEach { r ->
                        val isSel = selected.value == r
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.White.copy(alpha = 0.05f))
                                .then(if (isSel) Modifier.border(1.dp, green,RoundedCornerShape(8.dp)) else Modifier)
                                .clickable { selected.value = r },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = r.displayName,
                                color = if (isSel) green else Color.White.copy(alpha = 0.9f),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
                Spacer(Modifier.height(20.dp))
                Button(
                    onClick = { onSubmit(selected.value) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = LDRoundedParallelogramShape,
                    colors = ButtonDefaults.buttonColors(containerColor = green, contentColor = Color.White),
                    contentPadding = PaddingValues(0.dp)
                ) { Text("Submit", fontSize = 16.sp) }
            }
        }
        // Declared after the background Box, so it is drawn on top of it at the top-right corner.
        Icon(
            painter = painterResource(R.drawable.ic_logo_note),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 24.dp)
                .size(width = 105.dp, height = 121.dp),
            tint = Color.Unspecified
        )
    }
}
