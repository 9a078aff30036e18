/*
 * Turns a camera-click callback into a no-argument function. A nonzero lambdaId sends it to
 * ProfileScreenKt.runScreenAction, and zero sends it to
 * AvatarSelectionBottomSheetKt.runAvatarAction.
 */
package com.ld.acc.mine.ui.profile;

import kotlin.jvm.functions.Function0;

public final class AvatarOrScreenThunk implements Function0 {
    public final Function0 $onCameraClick;
    public final int lambdaId;
    public AvatarOrScreenThunk(Function0 onCameraClick, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$onCameraClick = onCameraClick;
    }
    @Override
    public final Object invoke() {
        // Any nonzero id takes this branch, not only 1.
        if (lambdaId != 0) {
            return ProfileScreenKt.runScreenAction($onCameraClick);
        }
        return AvatarSelectionBottomSheetKt.runAvatarAction($onCameraClick);
    }
}
