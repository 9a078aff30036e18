/*
 * Adapts a switch callback to the SettingViewModel. The single argument is unboxed to a Boolean
 * and passed with the view model to the game auto-start toggle for variant 0, or to the stable
 * dual acceleration toggle otherwise.
 */
package com.ld.acc.mine.ui.setting;

import kotlin.jvm.functions.Function1;

public final class SettingToggleAction implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final SettingViewModel viewModel;

    public SettingToggleAction(SettingViewModel settingViewModel, int i) {
        this.variant = i;
        this.viewModel = settingViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // Unboxing happens before the switch, so a null or non-Boolean argument throws for every
        // variant.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                return SettingScreenKt$SettingScreen$3$2$1$1.toggleGameAutoStartAction(this.viewModel, booleanValue);
            default:
                return SettingScreenKt$SettingScreen$3$2$1$1.toggleStableDualAccelerationAction(this.viewModel, booleanValue);
        }
    }
}
