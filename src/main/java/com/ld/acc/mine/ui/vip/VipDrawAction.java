/*
 * Packs two unrelated one-argument VIP screen callbacks into one class. Variant 0 casts the
 * argument to String for ignoreUrlChange, and any other variant casts it to DrawScope for onDraw.
 */
package com.ld.acc.mine.ui.vip;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class VipDrawAction implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;

    public VipDrawAction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return VipScreenKt$VipScreen$2$2.ignoreUrlChange((String) obj);
            default:
                return VipScreenKt$VipScreen$2$2$1$2$2.onDraw((DrawScope) obj);
        }
    }
}
