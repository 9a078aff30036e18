/*
 * Wraps one of two no-argument LoginScreenKt callbacks chosen by kind: 0 picks
 * noOpAgreementCallbackB, and any other value picks noOpAgreementCallback.
 */
package com.ld.acc.auth.ui;

import kotlin.jvm.functions.Function0;

public final class LoginStateProvider implements Function0 {
    public final int kind;

    public LoginStateProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LoginScreenKt.noOpAgreementCallbackB();
            default:
                return LoginScreenKt.noOpAgreementCallback();
        }
    }
}
