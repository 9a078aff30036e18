/*
 * Turns an AbstractNetwork and an object into a Supplier. get() passes both to one of two static
 * AbstractNetwork methods, chosen by the int given at construction.
 */
package com.google.common.graph;

import com.google.common.base.Supplier;

public final class e implements Supplier {
    public final int a;
    public final Object c;
    public final AbstractNetwork b;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.a) {
            case 0:
                return AbstractNetwork.a(this.b, this.c);
            // Any selector other than 0, negatives included, reaches this second method.
            default:
                return AbstractNetwork.b(this.b, this.c);
        }
    }

    public e(AbstractNetwork abstractNetwork, Object obj, int i) {
        this.a = i;
        this.b = abstractNetwork;
        this.c = obj;
    }
}
