package com.ld.acc.game.ui.game;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the modifier, both view models and the two $changed values for the call.
 * Either classId restarts GameScreen.
 */
public final class GameScreenLambda implements Function2 {
    public final GameServiceSelectionViewModel $adodVM;
    public final int $changed;
    public final int $changed1;
    public final Modifier $modifier;
    public final GameViewModel $viewM;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public GameScreenLambda(Modifier modifier, GameViewModel viewM, GameServiceSelectionViewModel adodVM, int changed, int changed1, int classId) {
        this.classId = classId;
        this.$modifier = modifier;
        this.$viewM = viewM;
        this.$adodVM = adodVM;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing a null p2 throws NullPointerException before either branch runs.
        int intValue = (Integer) p2;
        switch (this.classId) {
            case 0:
                GameScreenKt.GameScreen(this.$modifier, this.$viewM, this.$adodVM, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1); return Unit.INSTANCE;
            default:
                GameScreenKt.GameScreen(this.$modifier, this.$viewM, this.$adodVM, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1); return Unit.INSTANCE;
        }
    }
}
