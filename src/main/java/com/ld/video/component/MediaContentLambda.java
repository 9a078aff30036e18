/*
 * Wraps a click callback and a target for one of two MediaContentKt helpers. Kind 0 needs a
 * MediaItem target for invokeOnItem; every other kind needs a MutableState for
 * confirmPlayWithoutWifi. A mismatched target throws ClassCastException on invoke.
 */
package com.ld.video.component;

import androidx.compose.runtime.MutableState;

import com.ld.video.model.MediaItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MediaContentLambda implements Function0<Object> {
    public final Function1 onClick;
    public final int kind;
    public final Object target;

    public MediaContentLambda(Function1 onClick, int kind, Object target) {
        this.kind = kind;
        this.onClick = onClick;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MediaContentKt.invokeOnItem(onClick, (MediaItem) target);
            default:
                return MediaContentKt.confirmPlayWithoutWifi(onClick, (MutableState) target);
        }
    }
}
