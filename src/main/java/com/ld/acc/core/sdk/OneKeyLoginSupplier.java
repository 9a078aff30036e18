package com.ld.acc.core.sdk;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OneKeyLoginSupplier implements Function0 {
    public final int kind;
    public final PhoneNumberAuthHelper helper;

    public OneKeyLoginSupplier(PhoneNumberAuthHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        // Kind 0 closes through the privacy-page delegate, any other kind through the login-page one;
        // both receive the same helper.
        switch (this.kind) {
            case 0:
                OneKeyLoginPrepareDelegate.Companion.closeLoginPage(helper);
                return Unit.INSTANCE;
            default:
                OneKeyLoginViewDelegate.Companion.closeLoginPage(helper);
                return Unit.INSTANCE;
        }
    }
}
