/*
 * This stateless no-argument lambda calls one of eight no-op preview helpers in
 * ProfileComponentsKt, picked by the variant given at construction, and returns the helper's
 * result.
 */
package com.ld.acc.mine.ui.mine.components;

import kotlin.jvm.functions.Function0;

/**
 * Parameterless lambda dispatching to one of the profile functions selected by {@code variant}.
 */
public final class ProfileValueProvider implements Function0 {
    /**
     * This only selects the target and nothing else is captured, so instances with equal variants
     * behave the same.
     */
    public final int variant;

    public ProfileValueProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // 0 to 6 map one to one, and 7 or any other value reaches the not-logged-in helper.
        switch (this.variant) {
            case 0:
                return ProfileComponentsKt.noOpUserInfoCardPreview();
            case 1:
                return ProfileComponentsKt.noOpVipCardSvipPreview();
            case 2:
                return ProfileComponentsKt.noOpVipCardFirstPurchasePreview();
            case 3:
                return ProfileComponentsKt.noOpVipFreezeCardFreezePreview();
            case 4:
                return ProfileComponentsKt.noOpVipFreezeCardRefundingPreview();
            case 5:
                return ProfileComponentsKt.noOpVipFreezeCardRefundedPreview();
            case 6:
                return ProfileComponentsKt.noOpVipCardPreview();
            default:
                return ProfileComponentsKt.noOpVipCardNotLoggedIn();
        }
    }
}
