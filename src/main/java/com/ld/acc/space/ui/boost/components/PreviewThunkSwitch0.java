/*
 * Maps an integer kind to one of seventeen no-argument targets spread across the boost content
 * previews, dialogs and the server selector sheet. An instance captures nothing besides the kind,
 * so two instances with the same kind behave identically.
 */
package com.ld.acc.space.ui.boost.components;

import kotlin.jvm.functions.Function0;

public final class PreviewThunkSwitch0 implements Function0 {
    /**
     * Values 0 through 15 each pick one target. Any other value, including negatives, runs
     * onAcceleratedContentPreviewAction.
     */
    public final int kind;

    public PreviewThunkSwitch0(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by owner: 0-2 AcceleratedContent preview, 3-5 the AcceleratingContent
        // previews, 6-8 PermissionOptimizationDialog, 9 VpnAllowDialog, 10-11 ReportContent, 12
        // ServerSelectorBottomSheet, and 13 onward AcceleratedContentKt itself.
        switch (this.kind) {
            case 0:
                return AcceleratedContentKt$AcceleratedContentPreview$1$1$1.onPreviewClick();
            case 1:
                return AcceleratedContentKt$AcceleratedContentPreview$1$1$1.onPreviewDismiss();
            case 2:
                return AcceleratedContentKt$AcceleratedContentPreview$1$1$1.onPreviewConfirm();
            case 3:
                return AcceleratingContentKt$AcceleratingContentPreview$1$1$1.onPreviewClick();
            case 4:
                return AcceleratingContentKt$AcceleratingContentPreview$1$1$1.onPreviewDismiss();
            case 5:
                return AcceleratingContentKt$AcceleratingProgressSectionPreview$1$1$1.onPreviewClick();
            case 6:
                // Kinds 6, 7 and 8 call dismiss, confirm and click in that order. Kinds 0, 1 and 2
                // call click, dismiss and confirm, so the same handler has a different number in
                // different groups.
                return ComposableSingletons$PermissionOptimizationDialogKt$4.onPreviewDismiss();
            case 7:
                return ComposableSingletons$PermissionOptimizationDialogKt$4.onPreviewConfirm();
            case 8:
                return ComposableSingletons$PermissionOptimizationDialogKt$4.onPreviewClick();
            case 9:
                return ComposableSingletons$VpnAllowDialogKt$2.onPreviewDismiss();
            case 10:
                return ReportContentKt$ReportContentPreview$1$1$1.onPreviewClick();
            case 11:
                return ReportContentKt$ReportContentPreview$1$1$1.onPreviewDismiss();
            case 12:
                return ServerSelectorBottomSheetKt$ServerSelectorBottomSheetPreview$1.onPreviewDismiss();
            case 13:
                return AcceleratedContentKt.AcceleratedContentPreview$lambda$2();
            case 14:
                return AcceleratedContentKt.AcceleratedContentPreview$lambda$3();
            case 15:
                return AcceleratedContentKt.AcceleratedContentPreview$lambda$4();
            default:
                return AcceleratedContentKt.onAcceleratedContentPreviewAction();
        }
    }
}
