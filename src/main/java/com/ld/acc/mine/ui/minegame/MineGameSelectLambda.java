/*
 * Holds no captured state, so the branch alone decides whether each invoke passes a MineGameTab to
 * tabDisplayName or a Game to gameIdOf.
 */
package com.ld.acc.mine.ui.minegame;

import com.ld.acc.core.data.module.Game;

import kotlin.jvm.functions.Function1;

public final class MineGameSelectLambda implements Function1 {
    // Selects which lambda body this instance runs.
    public final int branch;

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects the tab branch; every other value, say 1 or 7, treats the argument as a
        // Game.
        switch (branch) {
            case 0:
                return MineGameScreenKt$MineGameScreen$6.tabDisplayName((MineGameTab) obj);
            default:
                return MineGameScreenKt$MineGameScreen$6$1$3.gameIdOf((Game) obj);
        }
    }

    public MineGameSelectLambda(int branch) {
        this.branch = branch;
    }
}
