/*
 * Wraps one AppNavigatorImpl as a single-argument Kotlin function whose behaviour is fixed at
 * construction by an integer kind. invoke casts its argument to the type that kind expects (a
 * NavHostController, SdkUser, Boolean or Activity) and passes it, with the stored navigator, to
 * one static AppNavigatorImpl method, returning that method's result.
 */
package com.ld.acctor.navigation;

import android.app.Activity;

import androidx.navigation.NavHostController;

import com.ld.acc.core.sdk.SdkUser;

import kotlin.jvm.functions.Function1;

public final class AppNavigatorDispatch implements Function1 {
    public final AppNavigatorImpl navigator;
    public final int kind;

    public AppNavigatorDispatch(AppNavigatorImpl navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object target) {
        // Any kind outside 0 to 7, negative ones included, takes the default branch. A target of
        // the wrong type for the chosen kind throws ClassCastException, e.g. kind 1 given a
        // NavHostController.
        switch (kind) {
            case 0:
                return AppNavigatorImpl.openVipScreen(navigator, (NavHostController) target);
            case 1:
                return AppNavigatorImpl.afterLoginNavigation(navigator, (SdkUser) target);
            case 2:
                return AppNavigatorImpl.openLoginWithFlag(navigator, (Boolean) target);
            case 3:
                return AppNavigatorImpl.openMyAssetsScreen(navigator, (NavHostController) target);
            case 4:
                return AppNavigatorImpl.openProfileScreen(navigator, (NavHostController) target);
            case 5:
                return AppNavigatorImpl.openLoginWithActivity(navigator, (Activity) target);
            case 6:
                return AppNavigatorImpl.openRedeemHistoryScreen(navigator, (NavHostController) target);
            case 7:
                return AppNavigatorImpl.openRedeemCodeWithLogin(navigator, (NavHostController) target);
            default:
                return AppNavigatorImpl.openFeedbackHistoryWithLogin(navigator, (NavHostController) target);
        }
    }
}
