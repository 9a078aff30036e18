/*
 * Acts as a one-argument callback in which kind sets both the captured target type and the
 * argument type. Kind 0 pairs an ExoPlayer with a Context to create a PlayerView, and kind 1 pairs
 * an ExoPlayer with an existing PlayerView. Any other kind pairs a MutableState with a boxed
 * Offset to toggle control visibility.
 */
package com.ld.video.component;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import kotlin.jvm.functions.Function1;

public final class VideoPlayerLambda implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public VideoPlayerLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:
                return FullScreenVideoPlayerKt$FullScreenVideoPlayer$6$1.createPlayerView((ExoPlayer) target, (Context) argument);
            case 1:
                return FullScreenVideoPlayerKt$FullScreenVideoPlayer$6$1.setPlayerOnView((ExoPlayer) target, (PlayerView) argument);
            default:
                return FullScreenVideoPlayerKt$FullScreenVideoPlayer$5$1.toggleControlsVisibility((MutableState) target, (Offset) argument);
        }
    }
}
