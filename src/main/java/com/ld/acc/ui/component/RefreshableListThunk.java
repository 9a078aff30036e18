/*
 * Captures a RefreshableListState and a refresh callback as a no-argument Kotlin function and
 * passes both to the list-reset helper chosen by kind.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function0;

/**
 * 按 kind 分派到 RefreshableListKt 中捕获 RefreshableListState 与回调的无参 lambda 实现。
 */
public final class RefreshableListThunk implements Function0 {
    public final int kind;
    public final RefreshableListState state;
    public final Function0 onRefresh;

    public RefreshableListThunk(RefreshableListState state, Function0 onRefresh, int kind) {
        this.kind = kind;
        this.state = state;
        this.onRefresh = onRefresh;
    }

    @Override
    public final Object invoke() {
        // Kind 0 uses the plain list helper and any other kind the indexed list helper, with the
        // same argument order.
        switch (kind) {
            case 0: return RefreshableListKt.refreshableListResetAndInvoke(state, onRefresh);
            default: return RefreshableListKt.refreshableListIndexedResetAndInvoke(state, onRefresh);
        }
    }
}
