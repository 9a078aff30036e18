/*
 * Draws the close icon for the coupon dialog from a drawable resource.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R as AppResources

/**
 * 关闭按钮
 */
@Composable
private fun CouponDialogCloseIcon() {
    // Color.Unspecified turns off tinting, so the drawable keeps its own colors.
    Icon(
        painter = painterResource(AppResources.drawable.ic_close_round_light),
        contentDescription = "Close",
        tint = Color.Unspecified
    )
}
