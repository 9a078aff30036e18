/*
 * Draws the search history title row: a label on the left and a clear button on the right that
 * calls the caller's clear handler when tapped.
 */
package com.ld.acc.game.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.game.R
import com.ld.acc.ui.theme.typographyExtend

internal class SearchHistoryHeader(
    private val onClearHistory: () -> Unit
) {
    /**
     * 搜索页头部：标题和清空按钮
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // SpaceBetween pushes the title and the button to opposite ends of the full width, and
        // both are centred vertically in the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour is an ARGB value with alpha E6 over black, giving a mostly opaque black
            // title.
            Text(
                text = "搜索历史",
                style = MaterialTheme.typographyExtend.titleMediumSmall,
                color = Color(0xE6000000)
            )

            val clearTint = Color(0xFF999999)
            // The button and its icon are both 30dp square, so the icon fills the whole touch
            // area. With a null content description, screen readers get no label for this button.
            IconButton(
                onClick = { onClearHistory() },
                modifier = Modifier.size(30.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.my_center_order_empty),
                    contentDescription = null,
                    tint = clearTint,
                    modifier = Modifier
                        .size(30.dp)
                )
            }
        }
    }
}
