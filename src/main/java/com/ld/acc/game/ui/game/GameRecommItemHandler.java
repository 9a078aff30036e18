/*
 * Turns an index and a GameRecommItem into the value from one of two key functions. Kind 0 uses
 * gameRecommItemKey and every other kind uses recommItemKey, with the index unboxed from Integer.
 */
package com.ld.acc.game.ui.game;

import com.ld.acc.core.data.module.GameRecommItem;

import kotlin.jvm.functions.Function2;

public final class GameRecommItemHandler implements Function2 {
    public final int kind;

    public GameRecommItemHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index, Object item) {
        switch (kind) {
            case 0: return GameRecommScreenKt.gameRecommItemKey((Integer) index, (GameRecommItem) item);
            default: return GameRecommScreenKt.recommItemKey((Integer) index, (GameRecommItem) item);
        }
    }
}
