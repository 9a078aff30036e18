/*
 * Hands a captured single-argument callback to one of three ProfileComponentsKt click helpers
 * picked by variant and returns the helper's result; the provider supplies no argument to the
 * callback itself.
 */
package com.ld.acc.mine.ui.mine.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Parameterless lambda wrapping a captured callback; {@code variant} selects the target.
 */
public final class ProfileLambdaProvider implements Function0 {
    public final int variant;
    public final Function1 onUserInfoClick;

    public ProfileLambdaProvider(Function1 onUserInfoClick, int variant) {
        this.variant = variant;
        this.onUserInfoClick = onUserInfoClick;
    }

    @Override
    public final Object invoke() {
        // 0 and 1 are explicit, and 2 or any other value reaches the settings helper.
        switch (this.variant) {
            case 0:
                return ProfileComponentsKt.invokeCommonProblemClick(this.onUserInfoClick);
            case 1:
                return ProfileComponentsKt.invokeFeedbackClick(this.onUserInfoClick);
            default:
                return ProfileComponentsKt.invokeSettingsClick(this.onUserInfoClick);
        }
    }
}
