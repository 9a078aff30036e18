/*
 * Maps an int, fixed at construction, to one of thirty parameterless callbacks. They come from the
 * button, top app bar, loading content, refreshable list, tabs, tag, verification code button and
 * verification code input field singletons. invoke reads kind on each call and returns whatever
 * the selected static method returns. The instance holds no state but kind, so the result depends
 * only on which kind it was built with.
 */
package com.ld.acc.ui.component;

import kotlin.jvm.functions.Function0;

/** Parameterless callbacks used by the composable singletons; {@code kind} selects the body. */
public final class ComposableSingletonGetter implements Function0 {
    /**
     * The listed selectors are 0 through 28. Every other value, negative ones included, runs the
     * default branch.
     */
    public final int kind;

    public ComposableSingletonGetter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Some singletons supply two callbacks under adjacent kinds: 7 and 8 both reach
        // ComposableSingletons$LdTopAppBarKt$9 (emptyBackAction, then emptySearchAction), 9 and 10
        // reach ComposableSingletons$LdTopAppBarKt$10, and 23 and 24 reach
        // ComposableSingletons$VerificationCodeButtonKt$5.
        switch (this.kind) {
            // Callers pass these numbers directly, so each number must stay paired with its body.
            // A new body needs a new number, because shifting or reusing one changes what existing
            // callers get.
            case 0:
                return ComposableSingletons$ButtonKt$5.emptyAction();
            case 1:
                return ComposableSingletons$ButtonKt$7.emptyAction();
            case 2:
                return ComposableSingletons$ButtonKt$10.emptyAction();
            case 3:
                return ComposableSingletons$ButtonKt$14.emptyAction();
            case 4:
                return ComposableSingletons$LdTopAppBarKt$5.emptyAction();
            case 5:
                return ComposableSingletons$LdTopAppBarKt$7.emptyAction();
            case 6:
                return ComposableSingletons$LdTopAppBarKt$8.emptyAction();
            case 7:
                return ComposableSingletons$LdTopAppBarKt$9.emptyBackAction();
            case 8:
                return ComposableSingletons$LdTopAppBarKt$9.emptySearchAction();
            case 9:
                return ComposableSingletons$LdTopAppBarKt$10.onBackClick();
            case 10:
                return ComposableSingletons$LdTopAppBarKt$10.onShareClick();
            case 11:
                return ComposableSingletons$LdTopAppBarKt$13.onBackClick();
            case 12:
                return ComposableSingletons$LdTopAppBarKt$15.noOp();
            case 13:
                return ComposableSingletons$LdTopAppBarKt$17.noOp();
            case 14:
                return ComposableSingletons$LoadingContentKt$10.emptyAction();
            case 15:
                return ComposableSingletons$LoadingContentKt$28.emptyAction();
            case 16:
                return ComposableSingletons$RefreshableListKt$2.emptyCallback();
            case 17:
                return ComposableSingletons$TabsKt$1$1.emptyAction();
            case 18:
                return ComposableSingletons$TagKt$2.emptyAction();
            case 19:
                return ComposableSingletons$VerificationCodeButtonKt$1.emptyAction();
            case 20:
                return ComposableSingletons$VerificationCodeButtonKt$2.emptyAction();
            case 21:
                return ComposableSingletons$VerificationCodeButtonKt$3.emptyAction();
            case 22:
                return ComposableSingletons$VerificationCodeButtonKt$4.emptyAction();
            case 23:
                return ComposableSingletons$VerificationCodeButtonKt$5.emptyAction();
            case 24:
                return ComposableSingletons$VerificationCodeButtonKt$5.emptySecondaryAction();
            case 25:
                return ComposableSingletons$VerificationCodeInputFieldKt$1.onAction();
            case 26:
                return ComposableSingletons$VerificationCodeInputFieldKt$2.onAction();
            case 27:
                return ComposableSingletons$VerificationCodeInputFieldKt$3.onAction();
            case 28:
                return ComposableSingletons$VerificationCodeInputFieldKt$4.onAction();
            // There is no case 29. This branch answers 29 and every other unlisted kind, so an
            // out-of-range kind returns this callback's result rather than throwing.
            default:
                return ComposableSingletons$VerificationCodeInputFieldKt$5.onAction();
        }
    }
}
