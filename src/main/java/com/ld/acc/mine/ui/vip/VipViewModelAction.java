/*
 * Turns VIP screen menu taps into no-argument functions over one VipViewModel. Variant 0 calls
 * onMyOrdersClick, 1 onFirstLoginClick, 2 onProfileClick, and every other value
 * onCouponRecordClick.
 */
package com.ld.acc.mine.ui.vip;

import kotlin.jvm.functions.Function0;

public final class VipViewModelAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final VipViewModel viewModel;

    public VipViewModelAction(VipViewModel vipViewModel, int i) {
        this.variant = i;
        this.viewModel = vipViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return VipScreenKt$VipScreen$2$2$1$2$1.onMyOrdersClick(this.viewModel);
            case 1:
                return VipScreenKt$VipScreen$2$2$1$2$1.onFirstLoginClick(this.viewModel);
            case 2:
                return VipScreenKt$VipScreen$2$2$1$2$1.onProfileClick(this.viewModel);
            default:
                // Because this is the default, any variant outside 0 to 2 lands on the coupon
                // record handler instead of failing.
                return VipScreenKt$VipScreen$2$2$1$2$1.onCouponRecordClick(this.viewModel);
        }
    }
}
