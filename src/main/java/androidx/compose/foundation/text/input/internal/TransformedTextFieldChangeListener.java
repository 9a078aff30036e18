/*
 * Wraps an existing IME change listener. Each change that TextFieldState reports is routed through
 * a TransformedTextFieldState helper, which receives the wrapped listener, the transformed state,
 * and both the old and new values.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;

public final class TransformedTextFieldChangeListener implements TextFieldState.NotifyImeListener {
    public final TextFieldState.NotifyImeListener listener;
    public final TransformedTextFieldState state;

    public TransformedTextFieldChangeListener(TransformedTextFieldState transformedTextFieldState, TextFieldState.NotifyImeListener notifyImeListener) {
        this.listener = notifyImeListener;
        this.state = transformedTextFieldState;
    }

    @Override // androidx.compose.foundation.text.input.TextFieldState.NotifyImeListener
    public final void onChange(TextFieldCharSequence oldValue, TextFieldCharSequence newValue, boolean z) {
        TransformedTextFieldState transformedTextFieldState = this.state;
        TransformedTextFieldState.c(this.listener, transformedTextFieldState, oldValue, newValue, z);
    }
}
