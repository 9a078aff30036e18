/*
 * Maps a kind chosen at construction to one of four no-argument targets and returns whatever that
 * target returns. Kinds 0 to 2 pick specific targets, and all other values fall to
 * gameListItemPreviewCallback.
 */
package com.ld.acc.game.ui.game;

import kotlin.jvm.functions.Function0;

public final class GameRankingSupplier implements Function0 {
    public final int kind;

    public GameRankingSupplier(int kind) {
        this.kind = kind;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return ComposableSingletons$GameScreenRankKt$7.noOpAction();
            case 1: return ComposableSingletons$GameScreenRankKt$7.noOpActionAlt();
            case 2: return GameScreenRankKt.gameListItemPreviewAction();
            default: return GameScreenRankKt.gameListItemPreviewCallback();
        }
    }
}
