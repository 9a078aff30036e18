/*
 * Turns settings-screen taps into no-argument functions over one SettingViewModel, with variant
 * choosing the call. Variant 0 calls navigateBackAction, 1 openThirdPartyInfoAction, 2
 * openAboutAction, 3 openAccountSecurityAction and 4 showLogoutDialogAction; any other value calls
 * SettingViewModel.logoutFromDialog.
 */
package com.ld.acc.mine.ui.setting;

import kotlin.jvm.functions.Function0;

public final class SettingViewModelAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final SettingViewModel viewModel;

    public SettingViewModelAction(SettingViewModel settingViewModel, int i) {
        this.variant = i;
        this.viewModel = settingViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SettingScreenKt$SettingScreen$3$1.navigateBackAction(this.viewModel);
            case 1:
                return SettingScreenKt$SettingScreen$3$2$1$2.openThirdPartyInfoAction(this.viewModel);
            case 2:
                return SettingScreenKt$SettingScreen$3$2$1$2.openAboutAction(this.viewModel);
            case 3:
                return SettingScreenKt$SettingScreen$3$2$1$3.openAccountSecurityAction(this.viewModel);
            case 4:
                return SettingScreenKt$SettingScreen$3$2$1$4.showLogoutDialogAction(this.viewModel);
            default:
                // The default catches every variant above 4 and any negative one, so an unexpected
                // value reaches logoutFromDialog instead of failing.
                return SettingViewModel.logoutFromDialog(this.viewModel);
        }
    }
}
