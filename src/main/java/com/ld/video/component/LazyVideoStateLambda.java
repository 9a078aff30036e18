/*
 * Acts as a no-argument callback whose kind fixes the type of its single captured source. Kind 0
 * expects LazyColumnVideoManagerState, 1 LazyListState, 2 Function0, and any other kind State.
 */
package com.ld.video.component;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class LazyVideoStateLambda implements Function0<Object> {
    public final Object source;
    public final int kind;

    public LazyVideoStateLambda(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Casts happen here, not in the constructor, so a source of the wrong type fails only when
        // invoked.
        switch (kind) {
            case 0:
                return LazyColumnVideoManagerKt$LazyColumnVideoLifecycleManager$1$1.visibilityPairOf((LazyColumnVideoManagerState) source);
            case 1:
                return LazyColumnVideoManagerKt$LazyColumnVideoLifecycleManager$2$1.isListScrolling((LazyListState) source);
            case 2:
                return FullScreenVideoPlayerKt.invokeCallback((Function0) source);
            default:
                return MediaContentKt.isPlaybackEndedOrIdle((State) source);
        }
    }
}
