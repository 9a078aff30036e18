/*
 * Acts as a one-argument callback pair over the same ExoPlayer and playWhenReady flag. Kind 0
 * takes a Context and creates a PlayerView; any other kind takes an existing PlayerView and
 * updates it.
 */
package com.ld.video.component;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import kotlin.jvm.functions.Function1;

public final class VideoViewFactoryLambda implements Function1<Object, Object> {
    public final boolean playWhenReady;
    public final ExoPlayer player;
    public final int kind;

    public VideoViewFactoryLambda(boolean playWhenReady, ExoPlayer player, int kind) {
        this.kind = kind;
        this.playWhenReady = playWhenReady;
        this.player = player;
    }

    @Override
    public final Object invoke(Object argument) {
        // The kind decides which argument type is expected, and passing the other type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                Context context = (Context) argument;
                return MediaContentKt$VideoContent$2.createPlayerView(playWhenReady, player, context);
            default:
                PlayerView view = (PlayerView) argument;
                return MediaContentKt$VideoContent$2.updatePlayerView(playWhenReady, player, view);
        }
    }
}
