/*
 * Re-invokes either MyAssetsContent or MyAssetsScreen with the view model, modifier and flags
 * captured when the lambda was built, taking the Composer from the call. The constructor overload
 * fixes which composable runs; nothing passed at invoke time changes it.
 */
package com.ld.acc.mine.ui.myassets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MyAssetsScreenLambda implements Function2 {
    // Selects which lambda body this instance runs.
    public final int branch;
    public final MyAssetsViewModel viewModel;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (branch) {
            case 0:
                MyAssetsScreenKt.MyAssetsContent(
                        this.viewModel,
                        this.modifier,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                        this.defaultFlags
                );
                // Both composables return nothing, so invoke reports Unit.INSTANCE to satisfy
                // Function2.
                return Unit.INSTANCE;
            default:
                // Flags are handled as in branch 0, but the arguments go modifier first, matching
                // MyAssetsScreen's parameter order.
                MyAssetsScreenKt.MyAssetsScreen(
                        this.modifier,
                        this.viewModel,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                        this.defaultFlags
                );
                return Unit.INSTANCE;
        }
    }

    /**
     * Gives branch 0, which runs MyAssetsContent.
     */
    public MyAssetsScreenLambda(MyAssetsViewModel viewModel, Modifier modifier, int changedFlags, int defaultFlags) {
        this.branch = 0;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Swapping the first two arguments selects this overload, so MyAssetsScreen runs
     * instead.
     */
    public MyAssetsScreenLambda(Modifier modifier, MyAssetsViewModel viewModel, int changedFlags, int defaultFlags) {
        this.branch = 1;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
