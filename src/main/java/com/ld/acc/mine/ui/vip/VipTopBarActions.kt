/*
 * Draws top bar actions: coupon and order icons that go through the view model's navigator behind
 * a login-check wrapper, plus a debug-only button that toggles the bottom sheet. The coupon and
 * order buttons stay disabled until the web view control reports its page as loaded. All icons use
 * the bar text colour. The toggle decides its direction from the sheetValue state the caller
 * passes in, not from the sheet state itself.
 */
package com.ld.acc.mine.ui.vip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VipTopBarActions(
    private val viewModel: VipViewModel,
    private val control: WebViewControl,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val barTextColor: Color,
    private val sheetValue: MutableState<SheetValue>
) {
    @Composable
    fun RowScope.Content() {
        // 优惠券
        IconButton(
            onClick = { onCouponClick(viewModel) },
            enabled = control.isPageLoaded,
        ) {
            Icon(
                painterResource(R.drawable.ic_redeem),
                contentDescription = "优惠券",
                modifier = Modifier.height(22.dp),
                tint = barTextColor,
            )
        }
        // 菜单
        IconButton(
            onClick = { onOrdersClick(viewModel) },
            enabled = control.isPageLoaded,
        ) {
            // With a null content description, accessibility services get no label for the orders
            // button.
            Icon(
                painter = painterResource(R.drawable.ic_menu_list),
                modifier = Modifier.height(18.dp),
                tint = barTextColor,
                contentDescription = null
            )
        }
        // Only debug builds, as reported by Host.isBuildDebug(), show the sheet toggle button.
        if (Host.isBuildDebug()) {
            // 更多选项
            IconButton(onClick = {
                scope.launch {
                    // Any value other than PartiallyExpanded, including Hidden, leads to
                    // partialExpand, so a hidden sheet rises to its partial height rather than
                    // fully expanding.
                    if (sheetValue.value == SheetValue.PartiallyExpanded) {
                        bottomSheetState.expand()
                    } else {
                        bottomSheetState.partialExpand()
                    }
                }
            }) {
                Icon(
                    painter = painterResource(R.drawable.ic_more_vert),
                    contentDescription = "更多选项",
                    tint = barTextColor,
                )
            }
        }
    }

    /**
     * Navigation is passed as a lambda to navigateWithLoginCheck rather than performed directly.
     */
    private fun onCouponClick(model: VipViewModel) {
        model.navigator.navigateWithLoginCheck { onCouponRecordClick(model) }
    }

    private fun onCouponRecordClick(model: VipViewModel) {
        model.navigator.navigateToCouponRecord()
    }

    /**
     * The orders screen follows the same pattern as the coupon button, going through the
     * login-check wrapper.
     */
    private fun onOrdersClick(model: VipViewModel) {
        model.navigator.navigateWithLoginCheck { onMyOrdersClick(model) }
    }

    private fun onMyOrdersClick(model: VipViewModel) {
        model.navigator.navigateToMyOrders()
    }
}
