/*
 * Captures one long and, when invoked with no arguments, passes it to
 * ContextMenuPopupPositionProvider.a for kind 0, or to MemoryCache.Builder.b for any other kind.
 */
package androidx.compose.foundation.contextmenu;

import coil3.memory.MemoryCache;

import kotlin.jvm.functions.Function0;

public final class ContextMenuLongLambda0 implements Function0 {
    public final int kind;
    public final long value;

    /**
     * The long comes first and the kind second, the reverse of the field order.
     */
    public ContextMenuLongLambda0(long j, int i) {
        this.kind = i;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ContextMenuPopupPositionProvider.a(this.value);
            default:
                return MemoryCache.Builder.b(this.value);
        }
    }
}
