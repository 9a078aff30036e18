/*
 * Bundles two one-argument MineViewModel callbacks into one Function1. actionId chooses the static
 * target, and that target receives both the stored object and the argument of the call.
 */
package com.ld.acc.mine.ui.mine;

import com.ld.acc.core.navigation.AppNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Dispatches to one of the MineViewModel callbacks, chosen by actionId. */
public final class MineNavigationHandler implements Function1 {
    public final int actionId;
    public final Object target;

    /**
     * For actionId 0, target must be a MineViewModel and the argument to invoke a String. For any
     * other id, target must be a Function0 and the argument an AppNavigator.
     */
    public MineNavigationHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                return MineViewModel$showRefundDetailDialog$1.refundDetailTextAction((MineViewModel) this.target, (String) obj);
            default:
                return MineViewModel.handleNavigation((Function0) this.target, (AppNavigator) obj);
        }
    }
}
