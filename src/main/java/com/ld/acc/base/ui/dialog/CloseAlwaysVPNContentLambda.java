/*
 * Captures the arguments of one CloseAlwaysVPNDialogKt.updateGuideImageCard call so it can be
 * replayed later as a Compose content function taking a Composer and an int.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class CloseAlwaysVPNContentLambda implements Function2 {
    public final int visible;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public CloseAlwaysVPNContentLambda(int i, int i2, int i3, Modifier modifier) {
        this.visible = i;
        this.modifier = modifier;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be a boxed Integer. It is passed as the final int, separate
        // from the captured changed value.
        return CloseAlwaysVPNDialogKt.updateGuideImageCard(this.visible, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
    }
}
