/*
 * Binds a Set and dispatches two-argument calls to the vendor API level 1 adapter: index 0 treats
 * the arguments as an Activity and an Intent, and any other index treats them as two Activities.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class k implements Function2 {
    public final Set b;
    public final int a;

    public k(Set set, int i) {
        this.a = i;
        this.b = set;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return EmbeddingAdapter.VendorApiLevel1Impl.b(this.b, (Activity) obj, (Intent) obj2);
            default:
                return EmbeddingAdapter.VendorApiLevel1Impl.d(this.b, (Activity) obj, (Activity) obj2);
        }
    }
}
