/*
 * Packs a choice among three screen callbacks, plus the state and view model they read, into a
 * no-argument Kotlin function that is run later.
 */
package com.ld.acc.mine.ui.realnameauth;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

/** Dispatches to a RealNameAuthScreenKt callback that reads the captured state and view model. */
public final class RealNameAuthScreenLambda implements Function0<Object> {
    /**
     * In invoke, 0 and 1 pick their own cases, and every other value, such as the 2 set by the
     * two-argument constructor, takes the default branch.
     */
    public final int kind;
    public final RealNameAuthViewModel viewModel;
    public final State state;

    public RealNameAuthScreenLambda(State state, RealNameAuthViewModel viewModel, int kind) {
        this.kind = kind;
        this.state = state;
        this.viewModel = viewModel;
    }

    public RealNameAuthScreenLambda(RealNameAuthViewModel viewModel, State state) {
        this.kind = 2;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return RealNameAuthScreenKt.k(state, viewModel);
            case 1: return RealNameAuthScreenKt.e(state, viewModel);
            default: return RealNameAuthScreenKt.i(state, viewModel);
        }
    }
}
