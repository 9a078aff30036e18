/*
 * Zero-argument function holding a NavHostController and a long. With kind 0 it calls
 * openFeedbackDetailDirect, and with any other kind it calls openBoostScreen; neither call goes
 * through an AppNavigatorImpl instance.
 */
package com.ld.acctor.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavHostLongThunk implements Function0 {
    public final int kind;
    public final NavHostController controller;
    public final long timestamp;

    public NavHostLongThunk(NavHostController controller, long timestamp, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return AppNavigatorImpl.openFeedbackDetailDirect(timestamp, controller);
        }
        return AppNavigatorImpl.openBoostScreen(timestamp, controller);
    }
}
