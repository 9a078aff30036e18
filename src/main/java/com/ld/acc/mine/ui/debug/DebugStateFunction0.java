/*
 * Wraps one captured object as a debug-screen action that takes no argument. The code chosen at
 * construction decides whether invoke collapses the channel menu, collapses the deep link menu or
 * opens battery settings.
 */
package com.ld.acc.mine.ui.debug;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Shared lambda class: switchingField selects which debug screen action runs on targetObj.
public final class DebugStateFunction0 implements Function0 {
    public final int switchingField;
    /**
     * Must be a MutableState for codes 0 and 1 and a Context for any other code, or invoke throws
     * ClassCastException.
     */
    public final Object targetObj;

    public DebugStateFunction0(Object targetObj, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.targetObj = targetObj;
    }

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0: {
                return DebugScreenKt$ChannelModifyCard$1$1$2.collapseChannelMenu((MutableState) this.targetObj);
            }
            case 1: {
                return DebugScreenKt$DeepLinkTestCard$1$1$2.collapseDeepLinkMenu((MutableState) this.targetObj);
            }
            default: {
                return DebugScreenKt$DebugScreen$2$1$1$1$5$1.openBatterySettings((Context) this.targetObj);
            }
        }
    }
}
