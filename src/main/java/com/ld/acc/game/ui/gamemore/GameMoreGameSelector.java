/*
 * Wraps a Game key lookup as a Kotlin Function1. kind picks the helper: 0 falls out of the switch
 * to gameKey, and every other value returns gameItemKey.
 */
package com.ld.acc.game.ui.gamemore;

import com.ld.acc.core.data.module.Game;

import kotlin.jvm.functions.Function1;

public final class GameMoreGameSelector
implements Function1 {
    public final int kind;

    public GameMoreGameSelector(int kind) {
        this.kind = kind;
    }

    /**
     * The argument must be a Game, or the cast throws ClassCastException before either helper
     * runs.
     */
    public final Object invoke(Object object) {
        switch (this.kind) {
            default: {
                return GameMoreScreenKt.gameItemKey((Game)object);
            }
            case 0: 
        }
        return GameMoreScreenKt$GameMoreScreen$4$2.gameKey((Game)object);
    }
}
