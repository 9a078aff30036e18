/*
 * Adapts a two-argument function of composer and change flag into a call to one of two composable
 * entry points. Three callbacks, a Modifier and two int masks are captured at construction. A
 * nonzero lambdaId targets the permission-optimization dialog and zero targets the avatar
 * selection bottom sheet, and both receive identical arguments in the same order.
 */
package com.ld.acc.mine.ui.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.space.ui.boost.components.PermissionOptimizationDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposeLambda implements Function2 {
    public final Function0 $onDismiss;
    public final Function0 $onSelect;
    public final Function0 $onConfirm;
    public final Modifier $modifier;
    /**
     * Both masks are passed through unchanged, in this order, right after the modifier.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int lambdaId;
    public DelegatingComposeLambda(Function0 onDismiss, Function0 onSelect, Function0 onConfirm, Modifier modifier, int changed, int changed1, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$onDismiss = onDismiss;
        this.$onSelect = onSelect;
        this.$onConfirm = onConfirm;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        if (lambdaId != 0) {
            int i = $$changed;
            int i2 = $$changed1;
            return PermissionOptimizationDialogKt.callPermissionOptimizationDialog($onDismiss, $onSelect, $onConfirm, $modifier, i, i2, (Composer) composer, (Integer) changed);
        }
        int i3 = $$changed;
        int i4 = $$changed1;
        return AvatarSelectionBottomSheetKt.updateAvatarSelectionBottomSheet($onDismiss, $onSelect, $onConfirm, $modifier, i3, i4, (Composer) composer, (Integer) changed);
    }
}
