/*
 * A no-argument callback that holds a State and a LoginViewModel. By selector, it calls the
 * error-toast or success-toast helper in LoginScreenKt with them and returns that helper's result.
 */
package com.ld.acc.auth.ui;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class LoginViewModelFunction0 implements Function0 {
    /**
     * 0 selects the error helper. Any other value selects the success helper.
     */
    public final int selector;
    public final LoginViewModel val$loginViewModel;
    /**
     * The same State goes to both helpers, so the success path also receives the state stored
     * under the toastError name.
     */
    public final State val$toastError$delegate;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                LoginViewModel loginViewModel = this.val$loginViewModel;
                return LoginScreenKt.showErrorToastAndClear(this.val$toastError$delegate, loginViewModel);
            default:
                LoginViewModel loginViewModel2 = this.val$loginViewModel;
                return LoginScreenKt.showSuccessToastAndClear(this.val$toastError$delegate, loginViewModel2);
        }
    }

    /**
     * Both helpers take the State first and the view model second, matching the constructor's
     * order.
     */
    public LoginViewModelFunction0(State state, LoginViewModel loginViewModel, int i) {
        this.selector = i;
        this.val$toastError$delegate = state;
        this.val$loginViewModel = loginViewModel;
    }
}
