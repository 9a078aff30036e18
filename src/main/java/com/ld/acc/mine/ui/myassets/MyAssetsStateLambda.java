/*
 * Defers one of two computations until invoke. Branch 0 treats the stored value as a
 * MyAssetsUiState for selectAssetsForStatus, and any other branch treats it as a List for
 * countAssets.
 */
package com.ld.acc.mine.ui.myassets;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class MyAssetsStateLambda implements Function0 {
    // Selects which lambda body this instance runs.
    public final int branch;
    public final Object value;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return MyAssetsScreenKt.selectAssetsForStatus((MyAssetsUiState) this.value);
            default:
                return MyAssetsScreenKt.countAssets((List) this.value);
        }
    }

    /**
     * The value's runtime type must fit the branch, or the cast in invoke throws
     * ClassCastException.
     */
    public MyAssetsStateLambda(Object obj, int i) {
        this.branch = i;
        this.value = obj;
    }
}
