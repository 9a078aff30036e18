/*
 * Stores a FreeStatus, a Modifier and a change mask so that a badge or top-bar composable can be
 * called later with a Composer and an int. The kind chooses which composable runs.
 */
package com.ld.acc.space.ui.boost.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.FreeStatus;

import kotlin.jvm.functions.Function2;

public final class ModifierComposable2 implements Function2 {
    public final FreeStatus status;
    public final Modifier modifier;
    public final int changed;
    public final int kind;

    /**
     * The last argument is the kind itself. Only one mask, changed, is stored and passed on.
     */
    public ModifierComposable2(FreeStatus freeStatus, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.status = freeStatus;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 call two different AcceleratedContentKt badges, and kind 2 calls the
        // AcceleratingContentKt iconBadge. Any other value calls ReportTopBar$lambda$3.
        switch (this.kind) {
            case 0:
                // The boxed Integer is unboxed before the call, so a null second argument throws
                // NullPointerException.
                return AcceleratedContentKt.iconBadgeContent(this.status, this.modifier, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return AcceleratedContentKt.iconBadge(this.status, this.modifier, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return AcceleratingContentKt.iconBadge(this.status, this.modifier, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ReportContentKt.ReportTopBar$lambda$3(this.status, this.modifier, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
