/*
 * Acts as a no-argument callback that picks a tap or play-pause helper by kind and casts the
 * Object fields back to that helper's types. Kinds 0 and 1 take a scope, a callback, a State and a
 * MutableState. Kind 2 takes a manager, a String key, a MediaItem and a State.
 */
package com.ld.video.component;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.ld.video.model.MediaItem;
import com.ld.video.state.VideoPlayerManager;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class VideoContentLambda implements Function0<Object> {
    public final Object owner;
    public final Object callback;
    public final State state;
    public final Object item;
    public final int kind;

    public VideoContentLambda(CoroutineScope owner, Function0 callback, State state, MutableState item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.state = state;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MediaContentKt$VideoContent$2.onVideoSurfaceTapShowControls((CoroutineScope) owner, (Function0) callback, state, (MutableState) item);
            case 1:
                return MediaContentKt$VideoContent$2.onVideoSurfaceTap((CoroutineScope) owner, (Function0) callback, state, (MutableState) item);
            default:
                return FullScreenVideoPlayerKt$FullScreenVideoPlayer$6$3.onPlayPauseClick((VideoPlayerManager) owner, (String) callback, (MediaItem) item, state);
        }
    }

    /**
     * Fixes kind 2, storing the manager in owner and the key in callback. The other constructor
     * must not receive kind 2, because its CoroutineScope owner would fail the VideoPlayerManager
     * cast.
     */
    public VideoContentLambda(VideoPlayerManager owner, String callback, MediaItem item, State state) {
        this.kind = 2;
        this.owner = owner;
        this.callback = callback;
        this.item = item;
        this.state = state;
    }
}
