/*
 * Bundles the inputs of one of two disposable effects and runs the matching setup when invoked
 * with a DisposableEffectScope. The list-state constructor sets kind 0 and forwards a map, a
 * duration, the LazyListState and two callbacks to listStateDisposableEffect. The lifecycle
 * constructor sets kind 1 and forwards the owner, the event, the duration, a MutableLongState and
 * a State to createThrottledLifecycleEffect. Whatever either call returns is handed back
 * unchanged.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ld.acc.ui.utils.LifecycleUtilsKt;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class GameLifecycleEffect implements Function1 {
    /**
     * Holds the Map for kind 0 and the LifecycleOwner for kind 1.
     */
    public final Object values;
    /**
     * Holds the LazyListState for kind 0 and the Lifecycle.Event for kind 1.
     */
    public final Object source;
    public final Object handler;
    public final Object extra;
    /**
     * Passed through unchanged in both kinds.
     */
    public final long durationMillis;
    public final int kind;

    public GameLifecycleEffect(
            LazyListState source,
            Function1 handler,
            Function1 extra,
            Map values,
            long durationMillis) {
        this.kind = 0;
        this.values = values;
        this.durationMillis = durationMillis;
        this.source = source;
        this.handler = handler;
        this.extra = extra;
    }

    public GameLifecycleEffect(
            LifecycleOwner owner,
            Lifecycle.Event event,
            long durationMillis,
            MutableLongState handler,
            State extra) {
        this.kind = 1;
        this.values = owner;
        this.source = event;
        this.durationMillis = durationMillis;
        this.handler = handler;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object disposableValue) {
        switch (kind) {
            case 0: {
                DisposableEffectScope value = (DisposableEffectScope) disposableValue;
                LazyListState source = (LazyListState) this.source;
                Function1 handler = (Function1) this.handler;
                return GameRecommScreenKt.listStateDisposableEffect((Map) values, durationMillis, source, handler, (Function1) extra, value);
            }
            default: {
                DisposableEffectScope value = (DisposableEffectScope) disposableValue;
                long durationMillis = this.durationMillis;
                MutableLongState handler = (MutableLongState) this.handler;
                return LifecycleUtilsKt.createThrottledLifecycleEffect((LifecycleOwner) values, (Lifecycle.Event) source, durationMillis, handler, (State) extra, value);
            }
        }
    }
}
