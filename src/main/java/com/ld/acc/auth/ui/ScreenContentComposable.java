/*
 * Lets one Function2 class act as the composable body for buttons on the login, feedback detail,
 * feedback and real-name authentication screens. It stores a content callback, an enabled flag, a
 * modifier and two ints. On invoke it passes these, with the Composer and the changed bits, to the
 * function chosen by kind. The first constructor fixes kind to 0, while the second, which takes
 * the boolean first, accepts any kind.
 */
package com.ld.acc.auth.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.mine.ui.feedback.FeedbackDetailScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackScreenKt;
import com.ld.acc.mine.ui.realnameauth.RealNameAuthScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final int kind;
    public final Function0 contentProvider;
    public final boolean enabled;
    public final Modifier modifier;
    public final int option;
    public final int maxLines;

    /**
     * Instances built here always render through invokeWechatPrimaryLoginButton, because kind is
     * fixed at 0 with no way to change it.
     */
    public ScreenContentComposable(Function0 contentProvider, boolean enabled, Modifier modifier, int option, int maxLines) {
        this.kind = 0;
        this.contentProvider = contentProvider;
        this.enabled = enabled;
        this.modifier = modifier;
        this.option = option;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        // The changed flags arrive boxed, so a null value throws NullPointerException and a
        // non-Integer value throws ClassCastException before any branch runs.
        int changed = ((Integer) changedValue).intValue();
        // Kinds 0 to 3 select the login button, feedback detail resolve button, feedback submit
        // button and app log section in that order, and any other value goes to
        // RealNameAuthScreenKt.invokeSubmitButton.
        switch (this.kind) {
            case 0:
                return LoginScreenKt.invokeWechatPrimaryLoginButton(this.contentProvider, this.enabled, this.modifier, this.option, this.maxLines, (Composer) composer, changed);
            case 1:
                return FeedbackDetailScreenKt.invokeResolveButton(this.contentProvider, this.enabled, this.modifier, this.option, this.maxLines, (Composer) composer, changed);
            case 2:
                return FeedbackScreenKt.submitButton(this.contentProvider, this.enabled, this.modifier, this.option, this.maxLines, (Composer) composer, changed);
            case 3:
                return FeedbackScreenKt.appLogSection(this.contentProvider, this.enabled, this.modifier, this.option, this.maxLines, (Composer) composer, changed);
            default:
                return RealNameAuthScreenKt.invokeSubmitButton(this.contentProvider, this.enabled, this.modifier, this.option, this.maxLines, (Composer) composer, changed);
        }
    }

    /**
     * Taking the boolean before the function keeps this signature distinct from the kind-0
     * constructor, and it stores the caller's kind unchanged with no range check.
     */
    public ScreenContentComposable(boolean enabled, Function0 contentProvider, Modifier modifier, int option, int maxLines, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.contentProvider = contentProvider;
        this.modifier = modifier;
        this.option = option;
        this.maxLines = maxLines;
    }
}
