package com.ld.acc.game.ui.game;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Runs one of two composable bodies chosen by kind. primary and secondary hold different types for
 * each kind, so kind must match what was stored or the casts throw ClassCastException.
 */
public final class GameScreenComposableWrapper implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    public GameScreenComposableWrapper(
            int changedBits,
            Object primary,
            Object secondary,
            int defaultBits,
            int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Any kind other than 0 takes the default branch, so no value of kind is rejected.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                // changedValue must be a non-null Integer; unboxing null throws
                // NullPointerException.
                int changed = (Integer) changedValue;
                return GameScreenRankKt.podiumCardSkeleton((PodiumSpec) primary, (Modifier) secondary, changedBits, defaultBits, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameRecommScreenKt.gameRecommScreenBody((GameViewModel) primary, (GameServiceSelectionViewModel) secondary, changedBits, defaultBits, composer, changed);
            }
        }
    }
}
