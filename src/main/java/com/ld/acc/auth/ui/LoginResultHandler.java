/*
 * Routes a one-argument callback to one of five handlers, four of them third-party login outcomes
 * on LoginViewModel, with option and modifier holding the receiver and the extra parameter. Kinds
 * 0 and 2 expect an SdkUser argument, kinds 1 and 3 a Throwable, and any other kind a String from
 * phone number input.
 */
package com.ld.acc.auth.ui;

import androidx.compose.ui.focus.FocusRequester;

import com.ld.acc.base.domain.usecase.LoginType;
import com.ld.acc.core.sdk.SdkUser;

import kotlin.jvm.functions.Function1;

public final class LoginResultHandler implements Function1 {
    public final int kind;
    public final Object option;
    public final Object modifier;

    public LoginResultHandler(Object option, Object modifier, int kind) {
        this.kind = kind;
        this.option = option;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        // Types are checked only by these casts. Kinds 0 to 3 need option to be a LoginViewModel
        // and modifier a LoginType, while the default branch needs a Function1 and a
        // FocusRequester. A mismatch throws ClassCastException only when the callback fires.
        switch (kind) {
            case 0:
                return LoginViewModel.onThirdPartyLoginSucceeded((LoginViewModel) this.option, (LoginType) this.modifier, (SdkUser) argument);
            case 1:
                return LoginViewModel.onThirdPartyLoginErrorWithMessage((LoginViewModel) this.option, (LoginType) this.modifier, (Throwable) argument);
            case 2:
                return LoginViewModel.onThirdPartyLoginSucceededWithNavigation((LoginViewModel) this.option, (LoginType) this.modifier, (SdkUser) argument);
            case 3:
                return LoginViewModel.onThirdPartyLoginFailed((LoginViewModel) this.option, (LoginType) this.modifier, (Throwable) argument);
            default:
                return LoginScreenKt.onPhoneNumberChanged((Function1) this.option, (FocusRequester) this.modifier, (String) argument);
        }
    }
}
