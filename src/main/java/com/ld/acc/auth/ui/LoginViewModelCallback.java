/*
 * Binds a LoginViewModel into a Function1 that takes a String and passes it, with the view model,
 * to one of three deep-link navigation handlers selected by kind.
 */
package com.ld.acc.auth.ui;

import kotlin.jvm.functions.Function1;

public final class LoginViewModelCallback implements Function1 {
    public final int kind;
    public final LoginViewModel viewModel;

    public LoginViewModelCallback(LoginViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        LoginViewModel loginViewModel = this.viewModel;
        // Kind 0 calls navigateToDeepLink on LoginViewModel$login$1, kind 1 calls
        // onDeepLinkNavigation, and any other value calls onDeepLinkNavigationFromLogin. The
        // argument is cast to String, so non-string input throws ClassCastException.
        switch (kind) {
            case 0:
                return LoginViewModel$login$1.navigateToDeepLink(loginViewModel, (String) argument);
            case 1:
                return LoginViewModel.onDeepLinkNavigation(loginViewModel, (String) argument);
            default:
                return LoginViewModel.onDeepLinkNavigationFromLogin(loginViewModel, (String) argument);
        }
    }
}
