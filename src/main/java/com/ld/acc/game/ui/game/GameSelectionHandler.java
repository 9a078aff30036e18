/*
 * Binds one owner object and routes two arguments by kind. Kind 0 treats owner as a GameViewModel
 * and the arguments as a MediaItem and a String for onGameRecommMediaClick. Every other kind
 * treats owner as a GameTab and the arguments as an Integer index and a Game for
 * RankingListItemKey.
 */
package com.ld.acc.game.ui.game;

import com.ld.acc.core.data.module.Game;
import com.ld.acc.core.data.module.GameTab;
import com.ld.video.model.MediaItem;

import kotlin.jvm.functions.Function2;

public final class GameSelectionHandler implements Function2 {
    public final Object owner;
    public final int kind;

    public GameSelectionHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                MediaItem item = (MediaItem) first;
                String text = (String) second;
                return GameRecommScreenKt.onGameRecommMediaClick((GameViewModel) owner, item, text);
            }
            default: {
                // Unboxing a null index throws NullPointerException.
                int index = (Integer) first;
                Game game = (Game) second;
                return GameScreenRankKt.RankingListItemKey((GameTab) owner, index, game);
            }
        }
    }
}
