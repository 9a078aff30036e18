/*
 * Renders three sample coupons, one each with the unused, used and expired type, through
 * CouponCard in a padded column spaced 10dp apart. This lets the card's look for each state be
 * compared side by side in the IDE preview, with no view model or repository involved.
 */
package com.ld.acc.mine.ui.coupon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.Coupon
import com.ld.acc.core.data.module.CouponCategory
import com.ld.acc.core.data.module.CouponType

@Preview(showBackground = true)
@Composable
fun CouponPreview() {
    // Expiry times are computed from the clock on every render. The unused coupon therefore always
    // ends one day after now, and the other two always ended one day before, whenever the preview
    // is drawn.
    val coupons = listOf(
        Coupon(
            1,
            "VIP 年卡优惠券 8折",
            CouponType.UNUSED,
            8,
            168,
            CouponCategory.DISCOUNT,
            "2024-01-15T10:30:00Z",
            System.currentTimeMillis() + 86400000
        ), // 1天后过期
        Coupon(
            2,
            "VIP 年卡优惠券 8折",
            CouponType.USED,
            8,
            168,
            CouponCategory.DISCOUNT,
            "2024-01-10T10:30:00Z",
            System.currentTimeMillis() - 86400000
        ), // 1天前过期
        Coupon(
            3,
            "VIP 年卡优惠券 8折",
            CouponType.EXPIRED,
            8,
            168,
            CouponCategory.DISCOUNT,
            "2024-01-01T10:30:00Z",
            System.currentTimeMillis() - 86400000
        ) // 1天前过期
    )

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {

        coupons.forEach { coupon ->
            CouponCard(coupon = coupon)
        }
    }
}
