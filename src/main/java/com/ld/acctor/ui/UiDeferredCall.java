/*
 * Wraps one of four no-argument UI actions with the two objects it needs. The pair is fixed at
 * construction, and invoke casts both to the branch's types and forwards them, in order, to a
 * static helper.
 */
package com.ld.acctor.ui;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.ld.acc.core.navigation.NavigationManager;
import com.ld.acc.core.privacy.PrivacyAgreementManager;
import com.ld.acctor.navigation.TopLevelDestination;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

// Several two-capture lambdas merged into one class; kind selects which body runs.
public final class UiDeferredCall implements Function0 {
    public final int kind;
    /**
     * Types by kind: 0 is Function1 and TopLevelDestination, 1 is CoroutineScope and
     * HomeViewModel, 2 is NavigationManager and NavHostController, and any other kind is
     * PrivacyAgreementManager and MutableState. A mismatched pair fails with ClassCastException on
     * invoke.
     */
    public final Object first;
    public final Object second;

    public UiDeferredCall(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomeScreenKt$LdBottomBar$1.navigateToDestination((Function1) this.first, (TopLevelDestination) this.second);
            case 1:
                return HomeScreenKt.registerApiFailureListener((CoroutineScope) this.first, (HomeViewModel) this.second);
            case 2:
                return LdAppKt.bindNavController((NavigationManager) this.first, (NavHostController) this.second);
            // Every kind other than 0, 1 and 2, negatives included, lands here.
            default:
                return LdAppKt.onPrivacyRejected((PrivacyAgreementManager) this.first, (MutableState) this.second);
        }
    }
}
