/*
 * Acts as a no-argument callback holding a VideoPlayerManager and a key. Kind 0 calls the
 * full-screen onMuteClick and any other kind calls togglePlayerMute, returning the helper's result
 * unchanged.
 */
package com.ld.video.component;

import com.ld.video.state.VideoPlayerManager;

import kotlin.jvm.functions.Function0;

public final class VideoManagerLambda implements Function0<Object> {
    public final VideoPlayerManager manager;
    public final String key;
    public final int kind;

    public VideoManagerLambda(VideoPlayerManager manager, String key, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FullScreenVideoPlayerKt$FullScreenVideoPlayer$6$3.onMuteClick(manager, key);
            default:
                return MediaContentKt$VideoContent$2.togglePlayerMute(manager, key);
        }
    }
}
