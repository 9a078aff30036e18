/*
 * Zero-argument function over a stored AppNavigatorImpl: kind 0 calls clearPendingLoginNavigation,
 * and any other kind calls showBannedDialogAction, returning that method's result.
 */
package com.ld.acctor.navigation;

import kotlin.jvm.functions.Function0;

public final class AppNavigatorThunk implements Function0 {
    public final AppNavigatorImpl navigator;
    public final int kind;

    public AppNavigatorThunk(AppNavigatorImpl navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return AppNavigatorImpl.clearPendingLoginNavigation(navigator);
        }
        return AppNavigatorImpl.showBannedDialogAction(navigator);
    }
}
