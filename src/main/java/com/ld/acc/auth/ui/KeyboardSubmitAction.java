/*
 * Packs a keyboard controller and a LoginViewModel into a no-argument Kotlin function. When
 * invoked, it delegates to one of two hideKeyboardAndCancelLogin helpers, chosen by the kind fixed
 * at construction. Both fields are final, so every invocation acts on the same controller and view
 * model.
 */
package com.ld.acc.auth.ui;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function0;

public final class KeyboardSubmitAction implements Function0 {
    public final int kind;
    public final SoftwareKeyboardController keyboardController;
    public final LoginViewModel viewModel;

    public KeyboardSubmitAction(SoftwareKeyboardController keyboardController, LoginViewModel viewModel, int kind) {
        this.kind = kind;
        this.keyboardController = keyboardController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SoftwareKeyboardController softwareKeyboardController = this.keyboardController;
        LoginViewModel loginViewModel = this.viewModel;
        // Kind 0 goes to the helper on LoginScreenKt$LoginScreen$6 and every other value goes to
        // the one on LoginScreenKt, so an unexpected kind still runs a helper rather than failing.
        switch (kind) {
            case 0:
                return LoginScreenKt$LoginScreen$6.hideKeyboardAndCancelLogin(softwareKeyboardController, loginViewModel);
            default:
                return LoginScreenKt.hideKeyboardAndCancelLogin(softwareKeyboardController, loginViewModel);
        }
    }
}
