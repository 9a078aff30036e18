/*
 * Previews CouponDialog with a sample Coupon whose last field is computed at render time, so that
 * value differs between runs.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.core.data.module.Coupon
import com.ld.acc.core.data.module.CouponCategory
import com.ld.acc.core.data.module.CouponType

/**
 * 优惠券弹窗预览
 */
@Preview
@Composable
private fun NewcomerCouponDialogPreview() {
    // The final argument is the current time plus 7*24*60*60*1000 = 604,800,000 ms, one week; that
    // product fits in Int before it is added to the Long from currentTimeMillis.
    val coupon = Coupon(
        1,
        "新人优惠券",
        CouponType.UNUSED,
        88,
        168,
        CouponCategory.UNIVERSAL,
        "2024-01-15T10:30:00Z",
        System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000
    )
    // onDismiss and onUseClick are empty, so the dialog reacts to nothing in the preview.
    CouponDialog(
        coupon,
        onDismiss = {},
        onUseClick = {}
    )
}
