/*
 * Keeps the title, items, click callback and list state of a horizontal games section so the
 * section can be called again with a fresh Composer. The section is called with the saved
 * changedBits after setting their lowest bit and passing them through updateChangedFlags. invoke
 * then returns Unit.INSTANCE rather than any result from the section.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Typed fields shared by two bodies with identical signatures. Either kind restarts
 * HorizontalGamesSection.
 */
public final class GameListComposable implements Function2 {
    public final String title;
    public final List items;
    public final Function1 onClick;
    public final LazyListState listState;
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    public GameListComposable(String title, List items, Function1 onClick, LazyListState listState, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.title = title;
        this.items = items;
        this.onClick = onClick;
        this.listState = listState;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                // changedBits | 1 sets bit 0 of the saved flags, so 6 becomes 7 and 7 stays 7,
                // before updateChangedFlags adjusts them for the call.
                GameRecommScreenKt.HorizontalGamesSection(title, items, onClick, listState, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1)); return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                GameRecommScreenKt.HorizontalGamesSection(title, items, onClick, listState, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1)); return Unit.INSTANCE;
            }
        }
    }
}
