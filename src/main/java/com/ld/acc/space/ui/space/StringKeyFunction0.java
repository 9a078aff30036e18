package com.ld.acc.space.ui.space;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several actions that take a string key, chosen by {@code kind}.
 */
public final class StringKeyFunction0 implements Function0 {
    public final int kind;
    public final String key;

    public StringKeyFunction0(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 cancels removing a Google account; any other value cancels an uninstall. The key
        // is passed on unchanged.
        switch (this.kind) {
            case 0:
                return VASpaceViewModel.onRemoveGoogleAccountCancelled(this.key);
            default:
                return VASpaceViewModel.onUninstallAppCancelled(this.key);
        }
    }
}
