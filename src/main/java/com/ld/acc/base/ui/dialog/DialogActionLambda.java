/*
 * Wraps four dialog actions as a single no-argument callback. Each action pairs one captured
 * function with one captured value. The index picks the action and also fixes the runtime types
 * the value and function must have, because invoke() casts both.
 */
package com.ld.acc.base.ui.dialog;

import android.content.Context;

import androidx.compose.runtime.State;

import com.ld.acc.core.data.module.LargeImagePopup;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogActionLambda implements Function0 {
    public final int index;
    public final Object value;
    public final Function function;

    /**
     * This constructor always sets index 3, the version update branch, so callers do not pass an
     * index.
     */
    public DialogActionLambda(VersionUpdateInfo versionUpdateInfo, Function0 function0) {
        this.index = 3;
        this.value = versionUpdateInfo;
        this.function = function0;
    }

    /**
     * This constructor takes the index explicitly. The value and function must match that index's
     * casts, or invoke() throws ClassCastException.
     */
    public DialogActionLambda(Function function, Object obj, int i) {
        this.index = i;
        this.function = function;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 2 expects a Function1 and a LargeImagePopup. Any index other than 0,
        // 1 or 2 takes the version update branch.
        switch (this.index) {
            case 0:
                return CloseAlwaysVPNDialogKt$CloseAlwaysVPNDialog$1$1.openVpnSettings((Function0) this.function, (Context) this.value);
            case 1:
                return BindPhoneDialogKt.invokeOnBindSuccess((Function0) this.function, (State) this.value);
            case 2:
                return LargeImageDialogKt.invokeLinkCallback((Function1) this.function, (LargeImagePopup) this.value);
            default:
                return VersionUpdateDialogKt.dismissIfOptional((VersionUpdateInfo) this.value, (Function0) this.function);
        }
    }
}
