/*
 * No-argument callback bound to one ScrollNode. It returns ScrollNode.b(node) when kind is 0 and
 * ScrollNode.d(node) for any other kind.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class ScrollNodeLambda implements Function0 {
    public final int kind;
    public final ScrollNode node;

    public ScrollNodeLambda(ScrollNode scrollNode, int i) {
        this.kind = i;
        this.node = scrollNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScrollNode.b(this.node);
            default:
                return ScrollNode.d(this.node);
        }
    }
}
