/*
 * Defers a call into the game guide screen code until invoked, using the one stored object as the
 * sole argument and returning that call's result. The object's type must match the id chosen at
 * construction, or the cast in invoke throws ClassCastException. The field keeps the name
 * $autoDismissKey whichever type it holds.
 */
package com.ld.acc.game.ui.gameguide;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class GameGuideScreenLambda implements Function0 {
    public final Object $autoDismissKey;
    // 0 and 1: view model callbacks, otherwise a State read
    public final int $r8$classId;

    public GameGuideScreenLambda(Object target, int classId) {
        this.$r8$classId = classId;
        this.$autoDismissKey = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return GameGuideScreenKt$GameGuideScreen$4.invoke$lambda$1((GameGuideViewModel) this.$autoDismissKey);
            case 1:
                return GameGuideScreenKt$GameGuideScreen$5.invoke$lambda$0((GameGuideViewModel) this.$autoDismissKey);
            default:
                return GameGuideScreenKt.GameGuideScreen$lambda$1((State) this.$autoDismissKey);
        }
    }
}
