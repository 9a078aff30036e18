/*
 * Combines a dismiss callback and a camera-click callback into one no-argument function. Its
 * lambdaId chooses which bottom-sheet option handler gets both callbacks, in the same order.
 */
package com.ld.acc.mine.ui.profile;

import kotlin.jvm.functions.Function0;

public final class AvatarSelectionThunk implements Function0 {
    public final Function0 $onDismiss;
    public final Function0 $onCameraClick;
    public final int lambdaId;
    public AvatarSelectionThunk(Function0 onDismiss, Function0 onCameraClick, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$onDismiss = onDismiss;
        this.$onCameraClick = onCameraClick;
    }
    @Override
    public final Object invoke() {
        // Every nonzero id, including negatives, calls secondOptionClick, and only 0 reaches
        // firstOptionClick.
        if (lambdaId != 0) {
            return AvatarSelectionBottomSheetKt$AvatarSelectionBottomSheet$1.secondOptionClick($onDismiss, $onCameraClick);
        }
        return AvatarSelectionBottomSheetKt$AvatarSelectionBottomSheet$1.firstOptionClick($onDismiss, $onCameraClick);
    }
}
