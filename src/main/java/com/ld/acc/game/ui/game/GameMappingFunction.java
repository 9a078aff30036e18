/*
 * A single Function1 type stands for fourteen one-argument callbacks, selected by the integer
 * given to the constructor. invoke casts its argument to the type the chosen target expects, which
 * is a GameServer, GameAssistant, Long, Integer, Game or AnimatedContentTransitionScope depending
 * on kind, and returns that target's result. The cast depends only on kind, so a caller must pair
 * each kind with the matching argument type or the cast throws ClassCastException.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.animation.AnimatedContentTransitionScope;

import com.ld.acc.core.data.module.Game;
import com.ld.acc.core.data.module.GameAssistant;
import com.ld.acc.core.data.module.GameServer;

import kotlin.jvm.functions.Function1;

public final class GameMappingFunction implements Function1 {
    public final int kind;

    public GameMappingFunction(int kind) {
        this.kind = kind;
    }


    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: return ComposableSingletons$GameScreenRankKt$7.noOpServer((GameServer) value);
            case 1: return ComposableSingletons$GameScreenRankKt$7.noOpServerItem((GameServer) value);
            case 2: return ComposableSingletons$GameScreenRankKt$7.noOpAssistant((GameAssistant) value);
            // Kinds 3, 7 and 12 unbox a Long, so a null argument fails with NullPointerException
            // before the target runs.
            case 3: return ComposableSingletons$GameScreenRankKt$7.noOpLong((Long) value);
            case 4: return GameScreenKt$TopNavigationBar$2$2.transitionSpec((AnimatedContentTransitionScope) value);
            case 5: return GameScreenKt$TopNavigationBar$2$2.slideInOffset((Integer) value);
            case 6: return GameScreenKt$TopNavigationBar$2$2.slideOutOffset((Integer) value);
            case 7: return GameScreenRankKt$RankingGameListItemPreview$1.onGameIdSelected((Long) value);
            case 8: return GameRecommScreenKt.gameItemKey((Game) value);
            case 9: return GameRecommScreenKt.mapGameItem((Game) value);
            case 10: return GameScreenRankKt.onGameServerClick((GameServer) value);
            case 11: return GameScreenRankKt.onAssistantClick((GameAssistant) value);
            case 12: return GameScreenRankKt.pageSelected((Long) value);
            // Kind 13 and any other unlisted value, negatives included, end here and need a
            // GameServer argument.
            default: return GameScreenRankKt.RankingGameListItemPreviewServer((GameServer) value);
        }
    }
}
