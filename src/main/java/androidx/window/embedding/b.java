/*
 * A no-argument function that, depending on index a, passes the stored controller and consumer to
 * the embedded-activity-window, overlay or split-info-list helper and returns its result.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import kotlin.jvm.functions.Function0;

public final class b implements Function0 {
    public final int a;
    public final Object b;
    public final Consumer c;

    public b(Object obj, Consumer consumer, int i) {
        this.a = i;
        this.b = obj;
        this.c = consumer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index other than 0 or 1 takes the split-controller branch.
        switch (this.a) {
            case 0:
                return ActivityEmbeddingController$embeddedActivityWindowInfo$1.a((ActivityEmbeddingController) this.b, (a_2) this.c);
            case 1:
                return OverlayController$overlayInfo$1.b((OverlayController) this.b, (a_2) this.c);
            default:
                return SplitController$splitInfoList$1.a((SplitController) this.b, (a_2) this.c);
        }
    }
}
