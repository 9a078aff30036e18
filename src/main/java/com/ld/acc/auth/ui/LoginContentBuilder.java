/*
 * Puts two unrelated one-argument callbacks behind a single Function1. Kind 0 fills a lazy list
 * with phone items, and any other kind forwards a click offset to dispatchAgreementClick. The
 * three stored fields are reinterpreted per branch, so what option, accountHistoryState and
 * agreementChecked hold depends on kind.
 */
package com.ld.acc.auth.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoginContentBuilder implements Function1 {
    public final int kind;
    public final Object option;
    public final Function accountHistoryState;
    public final Function agreementChecked;

    public LoginContentBuilder(Object option, Function accountHistoryState, Function agreementChecked, int kind) {
        this.kind = kind;
        this.option = option;
        this.accountHistoryState = accountHistoryState;
        this.agreementChecked = agreementChecked;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        // Kind 0 expects a List, two Function1 values and a LazyListScope argument. Other kinds
        // expect an AnnotatedString, two Function0 values and an Integer argument, which is
        // unboxed, so a null argument throws NullPointerException.
        switch (kind) {
            case 0:
                return LoginScreenKt$PhoneAccountHistory$1.addPhoneItems((List) this.option, (Function1) this.accountHistoryState, (Function1) this.agreementChecked, (LazyListScope) argument);
            default:
                return LoginScreenKt.dispatchAgreementClick((AnnotatedString) this.option, (Function0) this.accountHistoryState, (Function0) this.agreementChecked, ((Integer) argument).intValue());
        }
    }
}
