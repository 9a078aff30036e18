/*
 * Keeps two untyped arguments and saved flag bits so either a ranking podium skeleton or the whole
 * GameRecommScreen can be called again with a Composer. Kind 0 casts primary and secondary to
 * PodiumSpec and Modifier, and any other kind casts them to GameViewModel and
 * GameServiceSelectionViewModel. The objects given to the constructor must therefore match the
 * kind given with them.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameServiceSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameScreenComposableWrapper implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    /**
     * changedBits comes first and kind comes last. defaultBits reaches only the kind 0 call.
     */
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
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                // changedBits | 1 sets bit 0, so saved flags 4 become 5 before updateChangedFlags
                // adjusts them. invoke then returns Unit.INSTANCE.
                GameScreenRankKt.RankingPodiumCardSkeleton((PodiumSpec) primary, (Modifier) secondary, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), defaultBits); return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                GameRecommScreenKt.GameRecommScreen((GameViewModel) primary, (GameServiceSelectionViewModel) secondary, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1)); return Unit.INSTANCE;
            }
        }
    }
}
