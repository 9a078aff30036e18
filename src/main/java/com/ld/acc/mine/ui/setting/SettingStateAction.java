/*
 * Binds a State and the SettingViewModel into a no-argument function for toasts. Variant 0 routes
 * both values to showSuccessToast, and every other variant routes them to showErrorToast.
 */
package com.ld.acc.mine.ui.setting;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class SettingStateAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final State state;
    public final SettingViewModel viewModel;

    public SettingStateAction(State state, SettingViewModel settingViewModel, int i) {
        this.variant = i;
        this.state = state;
        this.viewModel = settingViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Both branches receive the same pair, in the same order, so only variant decides
                // which message path runs.
                return SettingScreenKt.showSuccessToast(this.state, this.viewModel);
            default:
                return SettingScreenKt.showErrorToast(this.state, this.viewModel);
        }
    }
}
