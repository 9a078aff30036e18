/*
 * Zero-argument callback for the auth web-view screen; its kind picks which screen lambda runs on
 * the held target, and that lambda's result is returned.
 */
package com.ld.acc.core.sdk;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function0;

public final class AuthScreenFunction implements Function0 {
    public final int kind;
    public final Object target;

    public AuthScreenFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs an AuthWebVeiwActivity target and any other kind a WebViewControl; a
        // mismatched target makes the cast throw.
        switch (this.kind) {
            case 0:
                return AuthWebVeiwActivity$onCreate$1$1$1.onCreate$lambda$8$lambda$7((AuthWebVeiwActivity) target);
            default:
                return AuthWebVeiwActivityKt$AuthWebViewScreen$2$1.AuthWebViewScreen$lambda$4((WebViewControl) target);
        }
    }
}
