/*
 * Turns a graph and a node into a Function. apply() passes them and its own argument to an
 * ImmutableNetwork or ImmutableValueGraph helper, chosen by the selector.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class i implements Function {
    public final int a;
    /**
     * With selector 0 this must be a Network, otherwise a ValueGraph. A mismatch throws
     * ClassCastException only when apply runs.
     */
    public final Object c;
    public final Object b;

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return ImmutableNetwork.i((Network) this.c, this.b, obj);
            default:
                return ImmutableValueGraph.f((ValueGraph) this.c, this.b, obj);
        }
    }

    public i(Object obj, Object obj2, int i) {
        this.a = i;
        this.c = obj;
        this.b = obj2;
    }
}
