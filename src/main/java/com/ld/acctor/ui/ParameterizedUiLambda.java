/*
 * Wraps one of two single-argument UI callbacks together with one captured object. invoke casts
 * the captured value and the argument to the types its branch needs, then forwards both to a
 * static helper.
 */
package com.ld.acctor.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

// Several one-argument lambdas merged into one class; kind selects which body runs.
public final class ParameterizedUiLambda implements Function1 {
    public final int kind;
    /**
     * Its type depends on kind: AnnotatedString for kind 0, HomeViewModel otherwise. A mismatch
     * shows up only as ClassCastException inside invoke.
     */
    public final Object captured;

    public ParameterizedUiLambda(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LdAppKt$PrivacyAgreementDialog$2$1.populateContentItems((AnnotatedString) this.captured, (LazyListScope) obj);
            default:
                // Unboxing throws NullPointerException on a null argument. Every kind other than 0
                // takes this branch.
                boolean booleanValue = (Boolean) obj;
                return HomeScreenKt.handleNotificationPermissionResult((HomeViewModel) this.captured, booleanValue);
        }
    }
}
