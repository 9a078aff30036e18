/*
 * Wraps one of three zero-argument actions as a Function0, and the branch fixed at construction
 * picks which helper receives the stored target.
 */
package com.ld.acc.mine.ui.minegame;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

public final class MineGameActionLambda implements Function0 {
    // Selects which lambda body this instance runs.
    public final int branch;
    public final Object target;

    @Override
    public final Object invoke() {
        // Branches 0 and 1 cast the target to MineGameViewModel, and any other value, such as 2 or
        // -1, casts it to EnumEntries. A target that doesn't fit its branch therefore throws
        // ClassCastException here, not in the constructor.
        switch (branch) {
            case 0:
                return MineGameScreenKt$MineGameScreen$5.navigateBack10((MineGameViewModel) this.target);
            case 1:
                return MineGameScreenKt$MineGameScreen$6$1$3.refreshTab((MineGameViewModel) this.target);
            default:
                return MineGameScreenKt.getTabCount((EnumEntries) this.target);
        }
    }

    public MineGameActionLambda(Object obj, int branch) {
        this.branch = branch;
        this.target = obj;
    }
}
