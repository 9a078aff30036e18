/*
 * Gives a no-argument reader over a captured LazyListState. It returns whatever the content-list
 * reader (classId 0) or the module-list reader (any other id) computes from that state.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class ModuleListStateLambda implements Function0 {
    public final LazyListState $listState;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    public ModuleListStateLambda(LazyListState listState, int classId) {
        this.classId = classId;
        this.$listState = listState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The lambda stores no result, so each invoke calls its reader again.
        switch (this.classId) {
            case 0:
                return GameRecommScreenKt$GameRecommContent$1$1.readContentListState(this.$listState);
            default:
                return GameRecommScreenKt$rememberModuleHorizontalListState$3$1.readModuleListState(this.$listState);
        }
    }
}
