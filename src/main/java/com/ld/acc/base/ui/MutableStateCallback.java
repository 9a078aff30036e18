/*
 * A one-argument callback that writes into one captured MutableState. Kinds 0 and 1 take a
 * Boolean, for the launch warning checkbox and the image pager scale state. Later kinds take an
 * IntSize and store it as a background, content or container size.
 */
package com.ld.acc.base.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

// Shared one-argument lambda that updates a captured state; kind selects the handler.
public final class MutableStateCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public MutableStateCallback(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                boolean checked = ((Boolean) obj).booleanValue();
                return GameServiceSelectionViewModel$showLaunchWarningDialog$1.onCheckedChange(this.state, checked);
            case 1:
                Boolean it = (Boolean) obj;
                return ImageViewerKt$ImagePager$3.onScaleStateChange(this.state, it.booleanValue());
            case 2:
                // Kinds 2 and 3 store the background and content sizes; kind 4 and any other value
                // fall to the container size.
                return BackgroundPositionedContentKt.storeBackgroundSize(this.state, (IntSize) obj);
            case 3:
                return BackgroundPositionedContentKt.storeContentSize(this.state, (IntSize) obj);
            default:
                return BackgroundPositionedContentKt.storeContainerSize(this.state, (IntSize) obj);
        }
    }
}
