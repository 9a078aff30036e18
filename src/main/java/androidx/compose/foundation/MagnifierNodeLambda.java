/*
 * No-argument callback bound to one MagnifierNode. It calls MagnifierNode.a, b or c on that node
 * for kind 0, kind 1 or any other kind, and returns the result.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class MagnifierNodeLambda implements Function0 {
    public final int kind;
    public final MagnifierNode node;

    public MagnifierNodeLambda(MagnifierNode magnifierNode, int i) {
        this.kind = i;
        this.node = magnifierNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MagnifierNode.a(this.node);
            case 1:
                return MagnifierNode.b(this.node);
            default:
                return MagnifierNode.c(this.node);
        }
    }
}
