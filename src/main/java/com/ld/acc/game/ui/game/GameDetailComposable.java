/*
 * Captures a game, a click callback, a modifier and two flag words so one of three item bodies can
 * be rerun through Function2 with a Composer and an Integer. Kind 0 runs HorizontalGameItem2, kind
 * 1 runs gameDetailItemBody, and every other value runs replayGameListItem from
 * SelectUnimportedGameScreenKt. All three take the same argument list, so one set of fields serves
 * each of them.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.Game;
import com.ld.acc.game.ui.gamedetail.GameDetailScreenKt;
import com.ld.acc.space.ui.space.SelectUnimportedGameScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GameDetailComposable implements Function2 {
    public final Game game;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    /**
     * The last parameter becomes kind, so passing 1 here routes invoke to gameDetailItemBody.
     */
    public GameDetailComposable(Game game, Function0 onClick, Modifier modifier, int changedBits, int defaultBits, int i) {
        this.kind = i;
        this.game = game;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameRecommScreenKt.HorizontalGameItem2(game, onClick, modifier, changedBits, defaultBits, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameDetailScreenKt.gameDetailItemBody(game, onClick, modifier, changedBits, defaultBits, composer, changed);
            }
            // Reached for kind 2 and for any value other than 0 or 1, negatives included.
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return SelectUnimportedGameScreenKt.replayGameListItem(game, onClick, modifier, changedBits, defaultBits, composer, changed);
            }
        }
    }
}
