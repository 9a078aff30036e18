/*
 * Binds a SplitRule and a Context so that a later call with WindowMetrics can hand all three to
 * the vendor API level 1 adapter method.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import kotlin.jvm.functions.Function1;

public final class j implements Function1 {
    public final Context b;
    public final SplitRule a;

    public j(Context context, SplitRule splitRule) {
        this.a = splitRule;
        this.b = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return EmbeddingAdapter.VendorApiLevel1Impl.e(this.a, this.b, (WindowMetrics) obj);
    }
}
