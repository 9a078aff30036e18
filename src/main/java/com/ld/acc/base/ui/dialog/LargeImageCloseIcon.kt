/*
 * Provides a close icon, drawn from a drawable resource, as a reusable composable lambda.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.AppResources

/**
 * Color.Unspecified keeps the drawable's own colors, and a null contentDescription leaves the icon
 * without a spoken label.
 */
val LargeImageCloseIcon:@Composable () -> Unit= {
    Icon(
        painter = painterResource(AppResources.drawable.ic_close_round_light),
        contentDescription = null,
        tint = Color.Unspecified,
    )
}
