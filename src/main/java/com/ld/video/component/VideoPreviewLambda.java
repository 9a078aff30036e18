package com.ld.video.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ld.acc.base.ui.dialog.ErrorDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VideoPreviewLambda implements Function2<Object, Object, Object> {
    public final int changed;
    public final int kind;

    public VideoPreviewLambda(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    /**
     * Both casts happen before the switch. A non-Composer or null changed value fails whatever the
     * kind. `changed` is passed with its force bit set.
     */
    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) composerValue;
        int intValue = ((Integer) changedValue).intValue();
        switch (kind) {
            case 0:
                VideoPreviewKt.VideoListExamplePreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE;
            default:
                ErrorDialogKt.ErrorDialogMinimalPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE;
        }
    }
}
