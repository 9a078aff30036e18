/*
 * Renders the select-all button label in labelLarge style, switching to the alternate text when
 * isAllSelected is true.
 */
package com.ld.acc.game.ui.download

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SelectAllLabel(isAllSelected: Boolean) {
    Text(
        text = if (isAllSelected) "取消全选" else "全选",
        style = MaterialTheme.typography.labelLarge
    )
}
