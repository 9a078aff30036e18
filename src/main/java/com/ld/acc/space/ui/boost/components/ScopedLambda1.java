/*
 * Captures four untyped values and passes them, together with the call's argument, to either the
 * chart's disposable-effect setup or the server grid builder. The meaning and required type of
 * each slot depend on the kind, and are checked only by the casts inside invoke.
 */
package com.ld.acc.space.ui.boost.components;

import android.content.Context;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.ld.acc.core.data.module.GameServer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScopedLambda1 implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    /**
     * Values must be given in the slot order the target expects. A value of the wrong type shows
     * up only when invoke runs, as a ClassCastException.
     */
    public ScopedLambda1(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // For kind 0 the slots hold a LifecycleOwner, an AAChartRefreshState, a Context
                // and a MutableState, and the argument is a DisposableEffectScope. For any other
                // kind they hold the server list, the selected server, a selection callback and a
                // no-argument callback, with a LazyGridScope argument.
                return AAChartViewKt.AAChartView$lambda$22((LifecycleOwner) this.first, (AAChartRefreshState) this.second, (Context) this.third, (MutableState) this.fourth, (DisposableEffectScope) obj);
            default:
                return ServerSelectorBottomSheetKt$ServerSelectorBottomSheet$1.serverGridContent((List) this.first, (GameServer) this.second, (Function1) this.third, (Function0) this.fourth, (LazyGridScope) obj);
        }
    }
}
