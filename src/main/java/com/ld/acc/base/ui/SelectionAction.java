/*
 * A no-argument callback whose captured target depends on kind. For kind 0 it is the view model,
 * and the callback dismisses the launch warning dialog. For any other kind it is a List, and the
 * callback returns the image viewer's page count for it.
 */
package com.ld.acc.base.ui;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SelectionAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GameServiceSelectionViewModel$showLaunchWarningDialog$1.onDismiss((GameServiceSelectionViewModel) this.target);
            default:
                return ImageViewerKt.pageCount((List) this.target);
        }
    }
}
