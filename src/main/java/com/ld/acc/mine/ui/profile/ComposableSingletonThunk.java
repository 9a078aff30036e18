/*
 * Maps a fixed integer id to one of eight preview actions from the avatar-sheet and profile-screen
 * singletons, so one class serves as every parameterless preview callback. The id is fixed at
 * construction and read on each invoke.
 */
package com.ld.acc.mine.ui.profile;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletonThunk implements Function0 {
    public final int lambdaId;
    public ComposableSingletonThunk(int lambdaId) {
        this.lambdaId = lambdaId;
    }
    @Override
    public final Object invoke() {
        // Ids 0 to 2 call the avatar-sheet actions in reverse name order, so 0 calls
        // thirdPreviewAction. Ids 3 to 7 call the profile-screen actions: 3 and 4 call the fourth
        // and fifth, and 5 calls firstPreviewAction.
        switch (this.lambdaId) {
            case 0:
                return ComposableSingletons$AvatarSelectionBottomSheetKt$3.thirdPreviewAction();
            case 1:
                return ComposableSingletons$AvatarSelectionBottomSheetKt$3.secondPreviewAction();
            case 2:
                return ComposableSingletons$AvatarSelectionBottomSheetKt$3.firstPreviewAction();
            case 3:
                return ComposableSingletons$ProfileScreenKt$1.fourthPreviewAction();
            case 4:
                return ComposableSingletons$ProfileScreenKt$1.fifthPreviewAction();
            case 5:
                return ComposableSingletons$ProfileScreenKt$1.firstPreviewAction();
            case 6:
                return ComposableSingletons$ProfileScreenKt$1.secondPreviewAction();
            case 7:
                return ComposableSingletons$ProfileScreenKt$1.thirdPreviewAction();
            // Any id outside 0 to 7, including negatives, falls back to noOpUnit instead of
            // throwing.
            default:
                return ProfileScreenKt.noOpUnit();
        }
    }
}
