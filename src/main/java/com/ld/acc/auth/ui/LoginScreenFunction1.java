/*
 * A stateless one-argument callback. It casts its argument to the type the selected target expects
 * and returns that target's result. The targets are input and phone-code handlers, semantics
 * setters, and the LoginScreenKt handlers whose names start with ignore.
 */
package com.ld.acc.auth.ui;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class LoginScreenFunction1 implements Function1 {
    public final int selector;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The expected argument type depends on the selector: TextFieldValue for 0, 2, 4 and 15;
        // SemanticsPropertyReceiver for 8, 9, 10, 13 and 14; Boolean for 16; String for all
        // others, default included. A mismatch throws ClassCastException before the target runs.
        switch (this.selector) {
            case 0:
                return ComposableSingletons$LoginScreenKt$4.onInputChanged((TextFieldValue) obj);
            case 1:
                return ComposableSingletons$LoginScreenKt$4.onPhoneChanged((String) obj);
            case 2:
                return ComposableSingletons$LoginScreenKt$5.onInputChanged((TextFieldValue) obj);
            case 3:
                return ComposableSingletons$LoginScreenKt$5.onCodeChanged((String) obj);
            case 4:
                return ComposableSingletons$LoginScreenKt$6.onInputChanged((TextFieldValue) obj);
            case 5:
                return ComposableSingletons$LoginScreenKt$6.onCodeChanged((String) obj);
            case 6:
                return ComposableSingletons$LoginScreenKt$7.onPhoneSelected((String) obj);
            case 7:
                return ComposableSingletons$LoginScreenKt$7.onPhoneRemoved((String) obj);
            case 8:
                return LoginScreenKt$AgreementConfirmDialog$1$1.dialogContentSemantics((SemanticsPropertyReceiver) obj);
            case 9:
                return LoginScreenKt$AgreementConfirmDialog$1$1.cancelButtonSemantics((SemanticsPropertyReceiver) obj);
            case 10:
                return LoginScreenKt$AgreementConfirmDialog$1$1.agreeButtonSemantics((SemanticsPropertyReceiver) obj);
            case 11:
                // Selector 11 passes the String on to keyOf and returns its result as the key.
                return LoginScreenKt$PhoneAccountHistory$1.keyOf((String) obj);
            case 12:
                return LoginScreenKt.ignoreInputString((String) obj);
            case 13:
                return LoginScreenKt.setWechatDescription((SemanticsPropertyReceiver) obj);
            case 14:
                return LoginScreenKt.setAgreementDescription((SemanticsPropertyReceiver) obj);
            case 15:
                return LoginScreenKt.ignorePhoneTextChange((TextFieldValue) obj);
            case 16:
                // The argument stays boxed here, so a null Boolean reaches the target without
                // throwing in this class.
                return LoginScreenKt.ignoreBooleanChange((Boolean) obj);
            case 17:
                return LoginScreenKt.ignoreTextChange((String) obj);
            // Selector 18 and every value outside 0 to 17 land here, and the argument must be a
            // String.
            default:
                return LoginScreenKt.ignoreLoginString((String) obj);
        }
    }

    /**
     * Accepts any int. The selector is only acted on when invoke runs.
     */
    public LoginScreenFunction1(int i) {
        this.selector = i;
    }
}
