/*
 * Passes its one String argument to a game guide screen lambda and returns that lambda's result.
 * An argument that is not a String fails the cast.
 */
package com.ld.acc.game.ui.gameguide;

import kotlin.jvm.functions.Function1;

public final class GameGuideStringLambda implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return GameGuideScreenKt$GameGuideScreen$4$1.invoke$lambda$1(it);
    }
}
