/*
 * Wraps a CommonProblemViewModel as a no-argument function, and the kind field picks which call
 * runs on it. Kind 0 runs navigateBack8, and every other value runs loadCommonProblemList.
 */
package com.ld.acc.mine.ui.commonproblem;

import kotlin.jvm.functions.Function0;

public final class CommonProblemLambda implements Function0 {
    public final int kind;
    public final CommonProblemViewModel viewModel;

    public CommonProblemLambda(CommonProblemViewModel commonProblemViewModel, int kind) {
        this.kind = kind;
        this.viewModel = commonProblemViewModel;
    }

    @Override
    public final Object invoke() {
        // Only 0 has its own case, so 1, -1 or any other int all fall to the default branch.
        switch (this.kind) {
            default: {
                return CommonProblemScreenKt$CommonProblemScreen$3$3.loadCommonProblemList(this.viewModel);
            }
            case 0: {
                return CommonProblemScreenKt$CommonProblemScreen$3$1.navigateBack8(this.viewModel);
            }
        }
    }
}
