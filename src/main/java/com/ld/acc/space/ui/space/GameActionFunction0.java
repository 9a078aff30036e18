/*
 * Holds a Function1 and a Game and, when invoked with no arguments, passes both to one of two
 * handlers. Selector 0 goes to SelectUnimportedGameScreenKt, and any other value goes to
 * VASpaceScreenKt.
 */
package com.ld.acc.space.ui.space;

import com.ld.acc.core.data.module.Game;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// No-argument lambda that applies a game action; the target is chosen by the selector
public final class GameActionFunction0 implements Function0 {
    public final int selector;
    public final Function1 function;
    public final Game game;

    public GameActionFunction0(Function1 function, Game game, int selector) {
        this.selector = selector;
        this.function = function;
        this.game = game;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            // The casts repeat the declared field types, so they cannot fail, and the result is
            // whatever the target returns.
            case 0: return SelectUnimportedGameScreenKt$InstalledAppsContent$3.invoke$lambda$1$lambda$0$lambda$0((Function1)function, (Game)game);
            default: return VASpaceScreenKt.advancedServicesContent$lambda$72$lambda$63$lambda$62((Function1)function, (Game)game);
        }
    }
}
