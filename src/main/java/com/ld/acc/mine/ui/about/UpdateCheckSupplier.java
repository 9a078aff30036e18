/*
 * Binds an AboutViewModel to one of two no-argument actions. Kind 0 calls
 * AboutScreenKt$AboutScreen$3.navigateBack7 with it, and any other kind calls
 * AboutViewModel$checkForUpdates$1$1.dismissUpdateDialog. invoke() returns that call's result.
 */
package com.ld.acc.mine.ui.about;

import kotlin.jvm.functions.Function0;

public final class UpdateCheckSupplier implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int kind;
    public final AboutViewModel viewModel;

    public UpdateCheckSupplier(AboutViewModel aboutViewModel, int i) {
        this.kind = i;
        this.viewModel = aboutViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AboutScreenKt$AboutScreen$3.navigateBack7(this.viewModel);
            default:
                return AboutViewModel$checkForUpdates$1$1.dismissUpdateDialog(this.viewModel);
        }
    }
}
