/*
 * Renders a titled card with a single-line contact field whose text is owned by the caller. The
 * field shows contact exactly as given and passes every edit back through onContactChange,
 * including the clear action. BasicTextField keeps no copy of its own, so the caller must store
 * each new string and pass it back in, or typed characters will not appear.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 联系方式输入区域
 */
@Composable
internal fun ContactSection(
    contact: String,
    onContactChange: (String) -> Unit
) {
    Card {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "联系方式",
                color = Color(0xE6000000),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // Background and border use the same 4dp corner shape so the white fill and the
            // outline line up. The fixed 44dp height, minus the inner row's 10dp top and bottom
            // padding, leaves 24dp of content height, which matches the clear button's size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = Color(0x0D000000),
                        shape = RoundedCornerShape(4.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the field whatever width the row has left after the 24dp
                    // clear button, or the full width when the button is hidden. The decorationBox
                    // only draws innerTextField, so there is no placeholder or label and an empty
                    // contact shows a blank box. singleLine keeps the input on one line.
                    BasicTextField(
                        value = contact,
                        onValueChange = onContactChange,
                        modifier = Modifier.weight(1f),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            color = Color(0xE6000000),
                            fontSize = 14.sp
                        ),
                        singleLine = true,
                        cursorBrush = androidx.compose.ui.graphics.SolidColor(Color(0xFF16D998)),
                        decorationBox = { innerTextField -> innerTextField() }
                    )

                    // 清除按钮
                    if (contact.isNotEmpty()) {
                        // The button exists only while contact is non-empty. Tapping it sends an
                        // empty string through the same callback used for typing. Once the caller
                        // stores that string, the next recomposition sees an empty contact and
                        // removes the button again.
                        IconButton(
                            onClick = { onContactChange("") },
                            modifier = Modifier.size(24.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "清除联系方式",
                                tint = Color(0xFF999999)
                            )
                        }
                    }
                }
            }
        }
    }
}
