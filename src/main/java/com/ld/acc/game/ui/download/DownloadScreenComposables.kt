/*
 * Holds two reusable composable lambdas, a text label and an icon, both tinted with the current
 * Material theme's onSurface color.
 */
package com.ld.acc.game.ui.download

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * The members are lambda values rather than functions, so callers can pass them directly as slot
 * content; the label's RowScope receiver limits it to slots that provide one.
 */
object DownloadScreenComposables {
    // Label shown inside the cancel text button
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // Delete icon
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_garbage),
            contentDescription = "删除",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
