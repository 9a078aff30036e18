/*
 * Wraps a VASpaceViewModel as a no-argument callback. Kinds 0 and 1 call static helpers on the
 * VASpaceViewModel$addGoogleAccountWithLoading$1$2 and $1$3 classes. Kinds 2 and 3 call
 * VASpaceScreenKt actions, and every other kind calls a VASpaceViewModel method.
 */
package com.ld.acc.space.ui.space;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several view model actions, chosen by {@code kind}.
 */
public final class ViewModelFunction0 implements Function0 {
    public final int kind;
    public final VASpaceViewModel model;

    public ViewModelFunction0(VASpaceViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VASpaceViewModel$addGoogleAccountWithLoading$1$2.dismissVpnDialog(this.model);
            case 1:
                return VASpaceViewModel$addGoogleAccountWithLoading$1$3.retryAddGoogleAccount(this.model);
            case 2:
                return VASpaceScreenKt.installGmsAppsAction(this.model);
            case 3:
                return VASpaceScreenKt.uninstallGmsAppsAction(this.model);
            // Kind 4 and any out-of-range value, negative ones included, land here and run
            // onUninstallGmsAppsConfirmed.
            default:
                return VASpaceViewModel.onUninstallGmsAppsConfirmed(this.model);
        }
    }
}
