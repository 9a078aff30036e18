/*
 * Captures a subject and a Compose State, and defers a click-style action until invoke(). Mode 0
 * treats the subject as an ApkState and calls DownloadButtonKt.invokeAction. Every other mode
 * treats it as a Function1 and calls DownloadIconKt.invokeOnClickWithState.
 */
package com.ld.ldownload.ui;

import androidx.compose.runtime.State;

import com.ld.ldownload.ApkState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateBoundThunk implements Function0 {
    public final int mode;
    public final Object subject;
    /**
     * The State itself is captured, not its value, so each invoke() reads the state current at
     * that moment.
     */
    public final State state;

    public StateBoundThunk(Object obj, State state, int i) {
        mode = i;
        this.subject = obj;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (mode) {
            case 0:
                return DownloadButtonKt.invokeAction((ApkState) subject, state);
            default:
                return DownloadIconKt.invokeOnClickWithState((Function1) subject, state);
        }
    }
}
