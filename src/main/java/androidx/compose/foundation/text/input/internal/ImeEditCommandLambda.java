/*
 * Holds two ints and delays an edit until a TextFieldBuffer is supplied at invoke time. It then
 * passes both ints and the buffer to one of two ImeEditCommand_androidKt helpers, chosen by $kind.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import kotlin.jvm.functions.Function1;

public final class ImeEditCommandLambda implements Function1 {
    public final int $kind;
    public final int $beforeCursor;
    public final int $endExclusive;

    public ImeEditCommandLambda(int beforeCursor, int endExclusive, int kind) {
        this.$kind = kind;
        this.$beforeCursor = beforeCursor;
        this.$endExclusive = endExclusive;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Kind 0 calls e and every other value calls f. Both receive $beforeCursor, then
        // $endExclusive, then the buffer.
        switch (this.$kind) {
            case 0:
                return ImeEditCommand_androidKt.e(this.$beforeCursor, this.$endExclusive, (TextFieldBuffer) arg);
            default:
                return ImeEditCommand_androidKt.f(this.$beforeCursor, this.$endExclusive, (TextFieldBuffer) arg);
        }
    }
}
