/*
 * A stateless no-argument callback whose selector picks one of twenty-nine static handlers. Cases
 * 0 to 21 reach handlers in the ComposableSingletons holders for LoginScreenKt. Case 22 upward
 * reaches the noOpLogin handlers in LoginScreenKt itself. invoke returns the chosen handler's
 * result unchanged.
 */
package com.ld.acc.auth.ui;

import kotlin.jvm.functions.Function0;

public final class LoginScreenFunction0 implements Function0 {
    /**
     * The only state the instance has. Two instances with the same selector behave the same, since
     * nothing else is captured.
     */
    public final int selector;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Targets are grouped by holder: 0 to 5 call the $4 holder, 6 to 11 the $5 holder, 12 to
        // 17 the $6 holder, 18 to 20 the $8 holder, and 21 the $9 holder.
        switch (this.selector) {
            case 0:
                return ComposableSingletons$LoginScreenKt$4.onPrimaryClick();
            case 1:
                return ComposableSingletons$LoginScreenKt$4.onSubmitClick();
            case 2:
                return ComposableSingletons$LoginScreenKt$4.onSwitchClick();
            case 3:
                return ComposableSingletons$LoginScreenKt$4.onSecondaryClick();
            case 4:
                return ComposableSingletons$LoginScreenKt$4.onResendClick();
            case 5:
                // Selectors 5, 7 and 15 all call an onBackClick, but each on a different holder,
                // so the numbers are not interchangeable.
                return ComposableSingletons$LoginScreenKt$4.onBackClick();
            case 6:
                return ComposableSingletons$LoginScreenKt$5.onSubmitClick();
            case 7:
                return ComposableSingletons$LoginScreenKt$5.onBackClick();
            case 8:
                return ComposableSingletons$LoginScreenKt$5.onClearClick();
            case 9:
                return ComposableSingletons$LoginScreenKt$5.onPhoneClick();
            case 10:
                return ComposableSingletons$LoginScreenKt$5.onResendClick();
            case 11:
                return ComposableSingletons$LoginScreenKt$5.onNextClick();
            case 12:
                return ComposableSingletons$LoginScreenKt$6.onPhoneClick();
            case 13:
                return ComposableSingletons$LoginScreenKt$6.onSubmitClick();
            case 14:
                return ComposableSingletons$LoginScreenKt$6.onSwitchClick();
            case 15:
                return ComposableSingletons$LoginScreenKt$6.onBackClick();
            case 16:
                return ComposableSingletons$LoginScreenKt$6.onResendClick();
            case 17:
                return ComposableSingletons$LoginScreenKt$6.onNextClick();
            case 18:
                return ComposableSingletons$LoginScreenKt$8.onAgreementCheckChanged();
            case 19:
                return ComposableSingletons$LoginScreenKt$8.onTermsClick();
            case 20:
                return ComposableSingletons$LoginScreenKt$8.onPrivacyClick();
            case 21:
                return ComposableSingletons$LoginScreenKt$9.onPhoneLoginClick();
            case 22:
                // From 22 on, every target is declared in LoginScreenKt.
                return LoginScreenKt.noOpLoginCallbackD();
            case 23:
                return LoginScreenKt.noOpLoginCallbackB();
            case 24:
                return LoginScreenKt.noOpLoginClick();
            case 25:
                return LoginScreenKt.noOpLoginCallback();
            case 26:
                return LoginScreenKt.noOpLoginCallbackE();
            case 27:
                return LoginScreenKt.noOpLoginDismiss();
            // Reached by 28 and by any value outside 0 to 27, negatives included. For example,
            // selector 40 calls noOpLoginCallbackC.
            default:
                return LoginScreenKt.noOpLoginCallbackC();
        }
    }

    /**
     * Accepts any int. Out-of-range values reach the default case when invoke runs.
     */
    public LoginScreenFunction0(int i) {
        this.selector = i;
    }
}
