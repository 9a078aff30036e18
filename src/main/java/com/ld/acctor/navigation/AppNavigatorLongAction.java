/*
 * Binds an AppNavigatorImpl and a long into a single-argument function that takes a
 * NavHostController. Kind 0 forwards to openFeedbackDetailWithLogin and every other kind to
 * openBoostWithLogin, both getting the stored navigator and long.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class  AppNavigatorLongAction implements Function1 {
    public final AppNavigatorImpl navigator;
    public final long timestamp;
    public final int kind;

    public  AppNavigatorLongAction(AppNavigatorImpl navigator, long timestamp, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object navController) {
        NavHostController controller = (NavHostController) navController;
        // Only exactly 0 selects the feedback path. 1, -1 or any other value picks the boost path.
        if (kind == 0) {
            return AppNavigatorImpl.openFeedbackDetailWithLogin(navigator, timestamp, controller);
        }
        return AppNavigatorImpl.openBoostWithLogin(navigator, timestamp, controller);
    }
}
