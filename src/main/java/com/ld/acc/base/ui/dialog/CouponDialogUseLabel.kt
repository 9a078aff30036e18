/*
 * Provides the use-coupon button label, drawn by AutoSizeText between 16 sp and 10 sp in the
 * onPrimary color.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * The RowScope receiver limits callers to Row content.
 */
@Composable
private fun RowScope.CouponDialogUseLabel() {
    // Unlike the announcement label, this passes a plain String and adds no padding.
    AutoSizeText(
        text = "去使用",
        style = MaterialTheme.typographyExtend.titleMediumSmall,
        color = MaterialTheme.colorScheme.onPrimary,
        maxSize = 16.sp,
        minSize = 10.sp
    )
}
