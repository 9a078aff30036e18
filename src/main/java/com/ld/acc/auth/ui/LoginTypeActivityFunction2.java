/*
 * A two-argument callback that casts its arguments to LoginType and Activity, in that order, and
 * returns what LoginScreenKt.ignoreLoginTypeChoice returns for them.
 */
package com.ld.acc.auth.ui;

import android.app.Activity;

import com.ld.acc.base.domain.usecase.LoginType;

import kotlin.jvm.functions.Function2;

public final class LoginTypeActivityFunction2 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return LoginScreenKt.ignoreLoginTypeChoice((LoginType) obj, (Activity) obj2);
    }
}
