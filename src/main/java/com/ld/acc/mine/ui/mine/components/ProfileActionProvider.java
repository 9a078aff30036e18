/*
 * Turns a captured no-argument callback into a no-argument action by handing it to one of five
 * ProfileComponentsKt helpers chosen by variant, and returns whatever that helper returns.
 */
package com.ld.acc.mine.ui.mine.components;

import kotlin.jvm.functions.Function0;

/**
 * Parameterless lambda wrapping a captured click callback; {@code variant} selects the target.
 */
public final class ProfileActionProvider implements Function0 {
    public final int variant;
    public final Function0 onUserInfoClick;

    public ProfileActionProvider(Function0 onUserInfoClick, int variant) {
        this.variant = variant;
        this.onUserInfoClick = onUserInfoClick;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 3 are explicit, and 4 or any other value, negatives included, falls to
        // refreshVipUserInfo, so a new target needs its own case above default.
        switch (this.variant) {
            case 0:
                return ProfileComponentsKt$UserInfoCard$3.invokeClick(this.onUserInfoClick);
            case 1:
                return ProfileComponentsKt.invokeUserInfoClick(this.onUserInfoClick);
            case 2:
                return ProfileComponentsKt.invokeParallelogramClick(this.onUserInfoClick);
            case 3:
                return ProfileComponentsKt.invokeMenuItemClick(this.onUserInfoClick);
            default:
                return ProfileComponentsKt.refreshVipUserInfo(this.onUserInfoClick);
        }
    }
}
