/*
 * Binds a MineViewModel to one of eight static actions, chosen by ids 0 to 6 or by the default
 * branch, so that the chosen action can run later as a no-argument function.
 */
package com.ld.acc.mine.ui.mine;

import kotlin.jvm.functions.Function0;

/* Dispatches to one of the MineViewModel callbacks, chosen by actionId. */
public final class MineViewModelCommand implements Function0 {
    public final int actionId;
    public final MineViewModel viewModel;

    /**
     * actionId is not checked here, so any value outside 0 to 6 selects
     * openRefundDetailFromFreezeDialog.
     */
    public MineViewModelCommand(MineViewModel viewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Each branch passes only the stored view model. For example, id 3 calls
        // MineViewModel.openCustomServiceWeb, while ids 1 and 2 go to MineScreenKt helpers
        // instead.
        switch (this.actionId) {
            case 0:
                return MineViewModel$showRefundDetailDialog$1.refundDetailAction(this.viewModel);
            case 1:
                return MineScreenKt.refreshMineData(this.viewModel);
            case 2:
                return MineScreenKt.refreshSdkUser(this.viewModel);
            case 3:
                return MineViewModel.openCustomServiceWeb(this.viewModel);
            case 4:
                return MineViewModel.openFeedbackPage(this.viewModel);
            case 5:
                return MineViewModel.loadLoginStateFlow(this.viewModel);
            case 6:
                return MineViewModel.openRefundDetailFromPhoneDialog(this.viewModel);
            default:
                return MineViewModel.openRefundDetailFromFreezeDialog(this.viewModel);
        }
    }
}
