/*
 * Binds a MutableState so that a one-argument callback can pass its argument, together with that
 * state, to one of seven methods. Kinds 0 to 5 take a String and go to the update methods of the
 * simple text field singletons and preview. Any other kind takes a DisposableEffectScope for
 * SnapBannerKt$SnapBanner$3.invokeDisposableEffect.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/** One-argument lambda bound to a {@link MutableState}; {@code kind} selects the body. */
public final class StateUpdateLambda implements Function1 {
    public final int kind;
    public final MutableState state;

    public StateUpdateLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kinds 0 and 5 both call a method named updateText, but in different classes, so they are
        // not substitutes. Any kind above 5 expects a DisposableEffectScope rather than a String.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$SimpleTextFieldKt$6.updateText(this.state, (String) p1);
            case 1:
                return ComposableSingletons$SimpleTextFieldKt$10.updateText1(this.state, (String) p1);
            case 2:
                return ComposableSingletons$SimpleTextFieldKt$10.updateText2(this.state, (String) p1);
            case 3:
                return ComposableSingletons$SimpleTextFieldKt$10.updateText3(this.state, (String) p1);
            case 4:
                return ComposableSingletons$SimpleTextFieldKt$10.updateText4(this.state, (String) p1);
            case 5:
                return SimpleTextFieldKt$WhiteTextFieldPreview$1$1.updateText(this.state, (String) p1);
            default:
                return SnapBannerKt$SnapBanner$3.invokeDisposableEffect(this.state, (DisposableEffectScope) p1);
        }
    }
}
