/*
 * Acts as a one-argument callback that receives a seek position as a boxed Long. It forwards the
 * position with the captured manager and key, to onSeekRequest for kind 0 and to seekPlayerTo
 * otherwise.
 */
package com.ld.video.component;

import com.ld.video.state.VideoPlayerManager;

import kotlin.jvm.functions.Function1;

public final class VideoManagerLongLambda implements Function1<Object, Object> {
    public final VideoPlayerManager manager;
    public final String key;
    public final int kind;

    public VideoManagerLongLambda(VideoPlayerManager manager, String key, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final Object invoke(Object positionValue) {
        int kind = this.kind;
        // Cast before the switch, so a non-Long argument fails for every kind; null passes here
        // and throws on longValue.
        Long l = (Long) positionValue;
        switch (kind) {
            case 0:
                {
                    long position = l.longValue();
                    return FullScreenVideoPlayerKt$FullScreenVideoPlayer$6$3.onSeekRequest(manager, key, position);
                }
            default:
                {
                    long position = l.longValue();
                    return MediaContentKt$VideoContent$2.seekPlayerTo(manager, key, position);
                }
        }
    }
}
