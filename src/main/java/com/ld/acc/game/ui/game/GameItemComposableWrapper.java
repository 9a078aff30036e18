/*
 * Holds the arguments for one of two composable bodies and replays them through Function2 with a
 * Composer and an Integer of flags. The constructor that runs fixes kind: the Game constructor
 * sets 0, which leads to rankingGameListItemBody, and the String constructor sets 1, which leads
 * to feedbackDetailScreenBody. The untyped fields subject, host and extra hold different types
 * depending on the constructor, and invoke casts them back to those types. Any change to a
 * constructor must keep it paired with its branch, or the casts throw ClassCastException.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.GameWidgetState;
import com.ld.acc.core.data.module.Game;
import com.ld.acc.mine.ui.feedback.FeedbackDetailScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameItemComposableWrapper implements Function2 {
    public final int kind;
    public final int index;
    /**
     * A Game for kind 0 and a String for kind 1.
     */
    public final Object subject;
    public final Object host;
    public final Function1 onClick;
    public final Modifier modifier;
    /**
     * The long-click callback for kind 0 and the AnimatedVisibilityScope for kind 1.
     */
    public final Object extra;
    public final int changedBits;
    public final int defaultBits;

    public GameItemComposableWrapper(
            int index,
            Game game,
            GameWidgetState host,
            Function1 onClick,
            Modifier modifier,
            Function1 onLongClick,
            int changedBits,
            int defaultBits) {
        this.kind = 0;
        this.index = index;
        this.subject = game;
        this.host = host;
        this.onClick = onClick;
        this.modifier = modifier;
        this.extra = onLongClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }


    public GameItemComposableWrapper(
            String subject,
            int index,
            Function1 onClick,
            SharedTransitionScope host,
            AnimatedVisibilityScope extra,
            Modifier modifier,
            int changedBits,
            int defaultBits) {
        this.kind = 1;
        this.subject = subject;
        this.index = index;
        this.onClick = onClick;
        this.host = host;
        this.extra = extra;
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
                // extra is cast to Function1 because the Game constructor stored onLongClick in
                // it, and host goes back to GameWidgetState.
                return GameScreenRankKt.rankingGameListItemBody(index, (Game) subject, (GameWidgetState) host, onClick, modifier, (Function1) extra, changedBits, defaultBits, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                // Reached only through the String constructor, and every cast matches a type that
                // constructor stored.
                return FeedbackDetailScreenKt.feedbackDetailScreenBody((String) subject, index, onClick, (SharedTransitionScope) host, (AnimatedVisibilityScope) extra, modifier, changedBits, defaultBits, composer, changed);
            }
        }
    }
}
