/*
 * A second table of thirty stateless no-argument callbacks, selected by the index fixed at
 * construction. Index 0 is the third action of the ErrorDialogKt$12 holder, whose first two
 * actions sit in ComposableSingletonLambda. The rest covers more error dialog holders, the trial
 * available and version update holders, and two CommunityAnnouncementDialogKt actions.
 */
package com.ld.acc.base.ui.dialog;

import kotlin.jvm.functions.Function0;

public final class ErrorDialogSingletonLambda implements Function0 {
    public final int index;

    public ErrorDialogSingletonLambda(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 28 each select one method. Any other value goes to the default.
        switch (this.index) {
            case 0:
                return ComposableSingletons$ErrorDialogKt$12.emptyThirdAction();
            case 1:
                // Indices 1 to 6 alternate primary and secondary clicks for short, long and super
                // long text. Within this run, odd indices are primary and even ones secondary; for
                // example, 4 is the long text secondary click.
                return ComposableSingletons$ErrorDialogKt$16.onShortTextPrimaryClick();
            case 2:
                return ComposableSingletons$ErrorDialogKt$16.onShortTextSecondaryClick();
            case 3:
                return ComposableSingletons$ErrorDialogKt$16.onLongTextPrimaryClick();
            case 4:
                return ComposableSingletons$ErrorDialogKt$16.onLongTextSecondaryClick();
            case 5:
                return ComposableSingletons$ErrorDialogKt$16.onSuperLongTextPrimaryClick();
            case 6:
                return ComposableSingletons$ErrorDialogKt$16.onSuperLongTextSecondaryClick();
            case 7:
                // Holders $17 (indices 7–8) and $19 (indices 12–13) list confirm then dismiss.
                // Holder $18 (indices 9–11) lists dismiss, then confirm, then cancel.
                return ComposableSingletons$ErrorDialogKt$17.onConfirmClick();
            case 8:
                return ComposableSingletons$ErrorDialogKt$17.onDismissClick();
            case 9:
                return ComposableSingletons$ErrorDialogKt$18.onDismissClick();
            case 10:
                return ComposableSingletons$ErrorDialogKt$18.onConfirmClick();
            case 11:
                return ComposableSingletons$ErrorDialogKt$18.onCancelClick();
            case 12:
                return ComposableSingletons$ErrorDialogKt$19.onConfirmClick();
            case 13:
                return ComposableSingletons$ErrorDialogKt$19.onDismissClick();
            case 14:
                return ComposableSingletons$ErrorDialogKt$20.firstNoOpAction();
            case 15:
                return ComposableSingletons$ErrorDialogKt$20.secondNoOpAction();
            case 16:
                return ComposableSingletons$ErrorDialogKt$20.thirdNoOpAction();
            case 17:
                return ComposableSingletons$ErrorDialogKt$22.firstNoOpAction();
            case 18:
                return ComposableSingletons$ErrorDialogKt$22.secondNoOpAction();
            case 19:
                return ComposableSingletons$ErrorDialogKt$22.thirdNoOpAction();
            case 20:
                // Indices 20 to 25 cover two trial available holders with three actions each.
                return ComposableSingletons$TrialAvailableDialogKt$4.noOpAction1();
            case 21:
                return ComposableSingletons$TrialAvailableDialogKt$4.noOpAction2();
            case 22:
                return ComposableSingletons$TrialAvailableDialogKt$4.noOpAction3();
            case 23:
                return ComposableSingletons$TrialAvailableDialogKt$5.noOpAction1();
            case 24:
                return ComposableSingletons$TrialAvailableDialogKt$5.noOpAction2();
            case 25:
                return ComposableSingletons$TrialAvailableDialogKt$5.noOpAction3();
            case 26:
                // Indices 26 and 27 call the same-named method on two different holders.
                return ComposableSingletons$VersionUpdateDialogKt$7.noOp();
            case 27:
                return ComposableSingletons$VersionUpdateDialogKt$8.noOp();
            case 28:
                return CommunityAnnouncementDialogKt.noOpFirstAction();
            // Default branch, reached by 29 and by any index outside 0 to 28.
            default:
                return CommunityAnnouncementDialogKt.noOpSecondAction();
        }
    }
}
