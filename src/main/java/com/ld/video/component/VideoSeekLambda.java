/*
 * Acts as a one-argument callback that receives a slider value as a boxed Float. It forwards the
 * value with the player state and progress state to the drag-start helper for kind 0, or to the
 * value-changed helper otherwise.
 */
package com.ld.video.component;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class VideoSeekLambda implements Function1<Object, Object> {
    public final int kind;
    public final MutableState playerState;
    public final MutableFloatState progress;

    public VideoSeekLambda(MutableState playerState, MutableFloatState progress, int kind) {
        this.kind = kind;
        this.playerState = playerState;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Unboxing throws on a null value, in this branch and in the other.
                return FullScreenVideoPlayerKt.onSliderDragStarted(playerState, progress, ((Float) value).floatValue());
            default:
                return MediaContentKt.onSliderValueChanged(playerState, progress, ((Float) value).floatValue());
        }
    }
}
