/*
 * Wraps a VASpaceViewModel as a one-argument callback. The argument is cast to Activity and
 * passed, together with the model, to the action chosen by kind. A non-Activity argument throws
 * ClassCastException before any action runs.
 */
package com.ld.acc.space.ui.space;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of several view model actions that take an {@link Activity}, chosen by {@code kind}.
 */
public final class ViewModelActivityFunction1 implements Function1 {
    public final int kind;
    public final VASpaceViewModel model;

    public ViewModelActivityFunction1(VASpaceViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return VASpaceViewModel$addGoogleAccountWithLoading$1.launchAddGoogleAccount(this.model, (Activity) obj);
            case 1:
                return VASpaceViewModel.onLoadGoogleAccountsRequested(this.model, (Activity) obj);
            // Any kind other than 0 or 1 lands here, negative values included, and runs
            // onRemoveAllGoogleAccountsConfirmed.
            default:
                return VASpaceViewModel.onRemoveAllGoogleAccountsConfirmed(this.model, (Activity) obj);
        }
    }
}
