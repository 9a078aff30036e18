/*
 * Captures every argument of one GameWidgetKt button call. When invoked with a Composer and a
 * boxed int, it forwards them, plus those two values, to one of two GameWidgetKt functions picked
 * by kind.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import com.ld.ldownload.ApkState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ApkStateContent implements Function2 {
    /**
     * Selects the target in invoke: 0 calls restartAccelerateButton, and any other value, for
     * example 1 or -3, calls restartAccelerateButtonContent.
     */
    public final int kind;
    public final ApkState apkState;
    public final boolean enabled;
    public final List items;
    public final String label;
    /**
     * Passed through unchanged as the two int arguments that come just before the composer in both
     * target calls.
     */
    public final int changedFirst;
    public final int changedSecond;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final TextStyle textStyle;

    public ApkStateContent(ApkState apkState, boolean enabled, List list, String label, Function0 onClick, Function0 onLongClick, TextStyle textStyle, int changedFirst, int changedSecond, int kind) {
        this.kind = kind;
        this.apkState = apkState;
        this.enabled = enabled;
        this.items = list;
        this.label = label;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.textStyle = textStyle;
        this.changedFirst = changedFirst;
        this.changedSecond = changedSecond;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerObj = (Composer) composer;
        int changedInt = (Integer) changed;
        int i = this.kind;
        switch (i) {
            case 0:
                return GameWidgetKt.restartAccelerateButton(this.apkState, this.enabled, this.items, this.label, this.onClick, this.onLongClick, this.textStyle, this.changedFirst, this.changedSecond, composerObj, changedInt);
            default:
                return GameWidgetKt.restartAccelerateButtonContent(this.apkState, this.enabled, this.items, this.label, this.onClick, this.onLongClick, this.textStyle, this.changedFirst, this.changedSecond, composerObj, changedInt);
        }
    }
}
