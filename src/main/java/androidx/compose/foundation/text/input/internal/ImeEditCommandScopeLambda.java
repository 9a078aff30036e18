/*
 * Captures two ints and an ImeEditCommandScope. When invoked with a TextFieldBuffer, it forwards
 * all four values to one of two ImeEditCommand_androidKt helpers. No constructor takes a kind: the
 * constructor used fixes $kind, so the order of arguments at the call site decides which helper
 * runs.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import kotlin.jvm.functions.Function1;

public final class ImeEditCommandScopeLambda implements Function1 {
    public final int $kind;
    public final int $beforeCursor;
    public final ImeEditCommandScope $editCommandScope;
    public final int $endExclusive;

    /**
     * The scope-first parameter order sets kind 0, which routes to d.
     */
    public ImeEditCommandScopeLambda(ImeEditCommandScope imeEditCommandScope, int beforeCursor, int endExclusive) {
        this.$kind = 0;
        this.$editCommandScope = imeEditCommandScope;
        this.$beforeCursor = beforeCursor;
        this.$endExclusive = endExclusive;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.$kind) {
            case 0:
                return ImeEditCommand_androidKt.d(this.$beforeCursor, this.$endExclusive, this.$editCommandScope, (TextFieldBuffer) arg);
            default:
                return ImeEditCommand_androidKt.c(this.$beforeCursor, this.$endExclusive, this.$editCommandScope, (TextFieldBuffer) arg);
        }
    }

    /**
     * The ints-first parameter order sets kind 1, which routes to c. Both constructors take the
     * same three types in different positions, so reordering the arguments at a call site switches
     * the helper that runs.
     */
    public ImeEditCommandScopeLambda(int beforeCursor, int endExclusive, ImeEditCommandScope imeEditCommandScope) {
        this.$kind = 1;
        this.$beforeCursor = beforeCursor;
        this.$endExclusive = endExclusive;
        this.$editCommandScope = imeEditCommandScope;
    }
}
