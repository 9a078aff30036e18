/*
 * Callback that passes four captured settings, together with the SurfaceView it receives, to
 * AndroidExternalSurface_androidKt.g and returns that call's result.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import kotlin.jvm.functions.Function1;

public final class SurfaceViewSetupLambda implements Function1 {
    public final boolean $isZOrderMediaOverlay;
    public final boolean $visible;
    public final long $zOrderOnTop;
    public final int $zOrderSubLayer;

    /**
     * Parameters arrive as long, int, boolean, boolean and are stored as $zOrderOnTop,
     * $zOrderSubLayer, $visible and $isZOrderMediaOverlay. invoke reorders them to the long,
     * $visible, the int and $isZOrderMediaOverlay, followed by the view.
     */
    public SurfaceViewSetupLambda(long j, int i, boolean z, boolean z2) {
        this.$zOrderOnTop = j;
        this.$visible = z;
        this.$zOrderSubLayer = i;
        this.$isZOrderMediaOverlay = z2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SurfaceView surfaceView = (SurfaceView) obj;
        boolean z = this.$visible;
        int i = this.$zOrderSubLayer;
        return AndroidExternalSurface_androidKt.g(this.$zOrderOnTop, z, i, this.$isZOrderMediaOverlay, surfaceView);
    }
}
