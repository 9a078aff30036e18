/*
 * Holds an untyped target and a kind. On invoke it casts the target to the type the chosen
 * LoginScreen helper expects and returns that helper's result.
 */
package com.ld.acc.auth.ui;

import kotlin.jvm.functions.Function0;

public final class LoginActionInvoker implements Function0 {
    public final int kind;
    public final Object target;

    public LoginActionInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 need target to be a Function0, and any other kind needs a LoginViewModel.
        // A mismatched pairing throws ClassCastException at invoke time, not at construction.
        switch (this.kind) {
            case 0:
                return LoginScreenKt$LoginContent$14.runCallback((Function0) this.target);
            case 1:
                return LoginScreenKt.runAgreementCheckClick((Function0) this.target);
            default:
                return LoginScreenKt$LoginScreen$6.showPhoneLogin((LoginViewModel) this.target);
        }
    }
}
