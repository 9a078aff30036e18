package com.ld.acc.core.sdk;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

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
        // Kind 0 delegates to the oneKeyLoginPrepare$2 lambda, any other kind to $3; both receive
        // the same helper.
        switch (this.kind) {
            case 0:
                return UserSdkManager$oneKeyLoginPrepare$2.invoke$lambda$4(helper);
            default:
                return UserSdkManager$oneKeyLoginPrepare$3.invoke$lambda$2(helper);
        }
    }
}
