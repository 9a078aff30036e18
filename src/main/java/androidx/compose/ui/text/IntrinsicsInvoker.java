/*
 * Wraps a MultiParagraphIntrinsics in a no-argument function: kind 0 calls
 * MultiParagraphIntrinsics.b and every other kind calls MultiParagraphIntrinsics.a, each time
 * passing the instance stored at construction.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function0;

public final class IntrinsicsInvoker implements Function0 {
    public final int kind;
    public final /* synthetic */ MultiParagraphIntrinsics intrinsics;

    public /* synthetic */ IntrinsicsInvoker(MultiParagraphIntrinsics multiParagraphIntrinsics, int i) {
        this.kind = i;
        this.intrinsics = multiParagraphIntrinsics;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MultiParagraphIntrinsics.b(this.intrinsics);
            default:
                return MultiParagraphIntrinsics.a(this.intrinsics);
        }
    }
}
