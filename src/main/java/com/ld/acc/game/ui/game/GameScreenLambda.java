/*
 * Lets a Composer call re-run GameScreen with the arguments captured at construction, taking only
 * the composer from invoke.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the modifier, both view models and the $changed and $default masks for the call.
 * Either classId restarts GameScreen.
 */
public final class GameScreenLambda implements Function2 {
    public final GameServiceSelectionViewModel $serviceViewModel;
    public final int $changed;
    public final int $default;
    public final Modifier $modifier;
    public final GameViewModel $viewModel;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    /**
     * The defaults argument is stored as $default, the bitmask handed to GameScreen as its last
     * argument.
     */
    public GameScreenLambda(Modifier modifier, GameViewModel viewModel, GameServiceSelectionViewModel serviceViewModel, int changed, int defaults, int classId) {
        this.classId = classId;
        this.$modifier = modifier;
        this.$viewModel = viewModel;
        this.$serviceViewModel = serviceViewModel;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Integer, or the casts and unboxing throw before
        // GameScreen is called.
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        switch (this.classId) {
            case 0:
                // Sets the lowest bit of the captured mask before passing it through
                // updateChangedFlags, so a captured 4 goes in as 5; $default is passed as
                // captured. The call's result is dropped and Unit is returned.
                GameScreenKt.GameScreen(this.$modifier, this.$viewModel, this.$serviceViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default); return Unit.INSTANCE;
            default:
                GameScreenKt.GameScreen(this.$modifier, this.$viewModel, this.$serviceViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default); return Unit.INSTANCE;
        }
    }
}
