/*
 * Turns a keyboard controller and either an action or a State into a no-argument callback. The
 * selector picks one of two LoginScreenKt helpers, and the callback returns whatever that helper
 * returns.
 */
package com.ld.acc.auth.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function0;

public final class KeyboardControllerFunction0 implements Function0 {
    /**
     * With 0, the stored object is cast to Function0. With any other value it is cast to State, so
     * a mismatched pair throws ClassCastException only when invoke runs.
     */
    public final int selector;
    public final SoftwareKeyboardController val$keyboardController;
    // Holds a Function0 for selector 0 and a State otherwise
    public final Object val$actionOrState;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return LoginScreenKt.hideKeyboardAndRun(this.val$keyboardController, (Function0) this.val$actionOrState);
            default:
                return LoginScreenKt.hideKeyboardIfLoggedIn(this.val$keyboardController, (State) this.val$actionOrState);
        }
    }

    /**
     * The argument order is controller, then action or State, then selector, which differs from
     * the order the fields are assigned.
     */
    public KeyboardControllerFunction0(SoftwareKeyboardController softwareKeyboardController, Object obj, int i) {
        this.selector = i;
        this.val$keyboardController = softwareKeyboardController;
        this.val$actionOrState = obj;
    }
}
