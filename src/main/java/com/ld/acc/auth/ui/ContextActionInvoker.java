/*
 * Wraps a context and a selector in a no-argument Kotlin function that calls either
 * openUserAgreement or openPrivacyPolicy and returns that call's result.
 */
package com.ld.acc.auth.ui;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextActionInvoker implements Function0 {
    public final int kind;
    public final Context context;

    public ContextActionInvoker(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects openUserAgreement, and every other value, negatives included, falls
        // through to openPrivacyPolicy.
        switch (this.kind) {
            case 0:
                return LoginScreenKt$LoginScreen$6.openUserAgreement(this.context);
            default:
                return LoginScreenKt$LoginScreen$6.openPrivacyPolicy(this.context);
        }
    }
}
