/*
 * Wraps one stored object as a no-argument function whose body depends on variant. Variants 0 and
 * 1 treat the object as a Function0 for the logout or click handler, and any other value treats it
 * as a MutableState.
 */
package com.ld.acc.mine.ui.setting;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SettingScreenAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Object target;

    public SettingScreenAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The target is cast only when invoke runs, so a wrongly typed target fails here
                // with ClassCastException, not at construction.
                return SettingScreenKt.invokeLogoutAction((Function0) this.target);
            case 1:
                return SettingScreenKt.invokeClickAction((Function0) this.target);
            default:
                return DeveloperSettingsCardKt$DeveloperSettingsCard$3$1$3.updateState((MutableState) this.target);
        }
    }
}
