/*
 * No-argument factory that passes one captured int to a call picked by kind. Kind 0 goes to
 * ScrollKt.a, kind 1 to SpaceScreenWithTabsKt.returnPageIndex, and any other kind to
 * DownloadIconKt.isPositive.
 */
package androidx.compose.foundation;

import com.ld.acc.space.ui.space.SpaceScreenWithTabsKt;
import com.ld.ldownload.ui.DownloadIconKt;

import kotlin.jvm.functions.Function0;

public final class IntFactoryLambda implements Function0 {
    public final int kind;
    public final int value;

    /**
     * The value comes first and the kind second, the reverse of the field declarations.
     */
    public IntFactoryLambda(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScrollKt.a(this.value);
            case 1:
                return SpaceScreenWithTabsKt.returnPageIndex(this.value);
            default:
                return DownloadIconKt.isPositive(this.value);
        }
    }
}
