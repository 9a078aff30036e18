/*
 * A stateless no-argument callback that picks one of twenty functions by kind. The first kinds
 * cover preview actions for the bottom sheet and game widget previews. The rest cover default
 * click, launch, download, install and dismiss handlers for the game widget, the virtual app
 * action button and the virtual game widget.
 */
package com.ld.acc.base.ui;

import kotlin.jvm.functions.Function0;

// Shared no-argument lambda; kind selects which lambda body runs.
public final class SingletonDispatcher0 implements Function0 {
    public final int kind;

    public SingletonDispatcher0(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 is the bottom sheet preview's dismiss. Kinds 1 and 2 are the primary and
                // secondary actions of one GameWidget preview, and 3 to 10 repeat that pair for
                // the first to fourth previews of the next set.
                return ComposableSingletons$GameServiceBottomSheetKt$3.previewDismiss();
            case 1:
                return ComposableSingletons$GameWidgetKt$1.previewPrimaryAction();
            case 2:
                return ComposableSingletons$GameWidgetKt$1.previewSecondaryAction();
            case 3:
                return ComposableSingletons$GameWidgetKt$4.firstPreviewPrimaryAction();
            case 4:
                return ComposableSingletons$GameWidgetKt$4.firstPreviewSecondaryAction();
            case 5:
                return ComposableSingletons$GameWidgetKt$4.secondPreviewPrimaryAction();
            case 6:
                return ComposableSingletons$GameWidgetKt$4.secondPreviewSecondaryAction();
            case 7:
                return ComposableSingletons$GameWidgetKt$4.thirdPreviewPrimaryAction();
            case 8:
                return ComposableSingletons$GameWidgetKt$4.thirdPreviewSecondaryAction();
            case 9:
                return ComposableSingletons$GameWidgetKt$4.fourthPreviewPrimaryAction();
            case 10:
                return ComposableSingletons$GameWidgetKt$4.fourthPreviewSecondaryAction();
            case 11:
                // Kinds 11 to 16 give the game widget defaults, 17 the action button default, 18
                // the virtual widget click, and 19 or any other value its long click.
                return GameWidgetKt.defaultOnClick();
            case 12:
                return GameWidgetKt.defaultOnLongClick();
            case 13:
                return GameWidgetKt.defaultOnLaunch();
            case 14:
                return GameWidgetKt.defaultOnDownload();
            case 15:
                return GameWidgetKt.defaultOnInstall();
            case 16:
                return GameWidgetKt.defaultOnDismiss();
            case 17:
                return VirtualAppActionButtonKt.defaultOnActionClick();
            case 18:
                return VirtualGameWidgetKt.defaultOnClick();
            default:
                return VirtualGameWidgetKt.defaultOnLongClick();
        }
    }
}
