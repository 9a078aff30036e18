package com.ld.acc.game.ui.gamedetail.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;
import com.ld.acc.core.data.module.GameDetail;
import com.ld.acc.mine.ui.profile.ProfileScreenKt;
import com.ld.acc.mine.ui.profile.ProfileUiState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One class serves two composables. classId is fixed by the constructor used and picks which
 * one invoke forwards to. The Object-typed fields are cast back to the types that constructor
 * took.
 */
public final class GameDetailActionsLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Object $detail;
    public final Function onAction;
    public final Modifier $modifier;
    public final Object $first;
    public final Object $second;
    public final Function0 onBack;
    public final Object $viewModel;
    // 0: bottom action buttons, 1: profile content
    public final int classId;

    /**
     * Sets classId to 1. The fields are reused under other names: uiState lands in $detail,
     * and the Function0 arguments go into $viewModel, onAction, $first and $second.
     */
    public GameDetailActionsLambda(ProfileUiState uiState, Function0 onBack, Function0 viewModel, Function0 onAction, Function0 first, Function0 second, Modifier modifier, int changed, int defaults) {
        this.classId = 1;
        this.$detail = uiState;
        this.onBack = onBack;
        this.$viewModel = viewModel;
        this.onAction = onAction;
        this.$first = first;
        this.$second = second;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Sets classId to 0. Here $first and $second hold Strings and onAction holds a Function2.
     */
    public GameDetailActionsLambda(GameDetail detail, GameServiceSelectionViewModel viewModel, Function2 onAction, Modifier modifier, String first, String second, Function0 onBack, int changed, int defaults) {
        this.classId = 0;
        this.$detail = detail;
        this.$viewModel = viewModel;
        this.onAction = onAction;
        this.$modifier = modifier;
        this.$first = first;
        this.$second = second;
        this.onBack = onBack;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerValue;
                int intValue = ((Integer) changedValue).intValue();
                BottomActionButtonsKt.BottomActionButtons((GameDetail) this.$detail, (GameServiceSelectionViewModel) this.$viewModel, (Function2) this.onAction, this.$modifier, (String) this.$first, (String) this.$second, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default); return Unit.INSTANCE;
            // Any classId other than 0 takes this branch, so these casts only hold for objects
            // built by the ProfileUiState constructor.
            default:
                Composer composer2 = (Composer) composerValue;
                int intValue2 = ((Integer) changedValue).intValue();
                ProfileScreenKt.ProfileContent((ProfileUiState) this.$detail, this.onBack, (Function0) this.$viewModel, (Function0) this.onAction, (Function0) this.$first, (Function0) this.$second, this.$modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default); return Unit.INSTANCE;
        }
    }
}
