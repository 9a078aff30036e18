/*
 * Wraps one of three view model actions as a zero-argument callback, chosen by branch: 0 calls
 * navigateBack11, 1 calls onRefreshClick and any other value calls onRetryClick, each with the
 * stored view model.
 */
package com.ld.acc.mine.ui.myassets;

import kotlin.jvm.functions.Function0;

public final class MyAssetsViewModelLambda implements Function0 {
    // Selects which lambda body this instance runs.
    public final int branch;
    public final MyAssetsViewModel viewModel;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return MyAssetsScreenKt$MyAssetsScreen$1$1.navigateBack11(this.viewModel);
            case 1:
                return MyAssetsScreenKt.onRefreshClick(this.viewModel);
            default:
                return MyAssetsScreenKt.onRetryClick(this.viewModel);
        }
    }

    public MyAssetsViewModelLambda(MyAssetsViewModel myAssetsViewModel, int i) {
        this.branch = i;
        this.viewModel = myAssetsViewModel;
    }
}
