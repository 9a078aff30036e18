/*
 * Acts as a no-argument callback run when a slider seek finishes. It hands the captured duration,
 * seek callback, progress state and playing state to the full-screen helper for kind 0, or to the
 * MediaContentKt helper for any other kind.
 */
package com.ld.video.component;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoProgressLambda implements Function0<Object> {
    public final Function1 onSeek;
    public final MutableFloatState progress;
    /**
     * Stored as a plain long, so the helper sees the duration fixed when this object was built.
     */
    public final long duration;
    public final MutableState playing;
    public final int kind;

    public VideoProgressLambda(long duration, Function1 onSeek, MutableFloatState progress, MutableState playing, int kind) {
        this.kind = kind;
        this.duration = duration;
        this.onSeek = onSeek;
        this.progress = progress;
        this.playing = playing;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FullScreenVideoPlayerKt.onSliderDragFinished(duration, onSeek, progress, playing);
            default:
                return MediaContentKt.onSliderSeekFinished(duration, onSeek, progress, playing);
        }
    }
}
