/*
 * Dispatches one argument to one of five preview, server-selection or slide helpers chosen by
 * kind. The type the argument must have depends on that kind.
 */
package com.ld.acc.space.ui.boost.components;

import com.ld.acc.core.data.module.GameServer;
import com.ld.acc.core.navigation.AccelerationSubType;

import kotlin.jvm.functions.Function1;

public final class IdentityIntLambda implements Function1 {
    public final int kind;

    public IdentityIntLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 3, and the default, expect an Integer, kind 1 expects an AccelerationSubType
        // and kind 2 a GameServer. An argument of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ReportContentKt$ReportContentPreview$1$1$1.invoke$lambda$0((Integer) obj);
            case 1:
                return ReportContentKt$ReportContentPreview$1$1$1.invoke$lambda$0((AccelerationSubType) obj);
            case 2:
                return ServerSelectorBottomSheetKt$ServerSelectorBottomSheetPreview$1.onPreviewServerSelected((GameServer) obj);
            case 3:
                return AcceleratedContentKt.slideInVertically((Integer) obj);
            default:
                return AcceleratingContentKt.slideInHorizontally((Integer) obj);
        }
    }
}
