/*
 * Acts as a one-argument callback whose kind chooses among a disposable-effect registration, a
 * muted-state handler and a list-population step. The fields are typed Object so one class can
 * hold each kind's captured values, which invoke casts back.
 */
package com.ld.video.component;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;

import com.ld.video.model.MediaItem;
import com.ld.video.state.VideoPlayerManager;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyVideoLambda implements Function1<Object, Object> {
    public final Object state;
    public final Object key;
    public final Object content;
    public final int kind;

    /**
     * Kind 2 must come from the three-argument constructor. invoke casts key to List and content
     * to Function2, and the String and MediaItem stored here would fail those casts.
     */
    public LazyVideoLambda(Object state, String key, MediaItem content, int kind) {
        this.kind = kind;
        this.state = state;
        this.key = key;
        this.content = content;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:
                return LazyColumnVideoManagerKt.registerItemEffect((LazyColumnVideoManagerState) state, (String) key, (MediaItem) content, (DisposableEffectScope) argument);
            case 1:
                // The argument is unboxed from Boolean, so null throws.
                return MediaContentKt.onMutedChanged((VideoPlayerManager) state, (String) key, (MediaItem) content, ((Boolean) argument).booleanValue());
            default:
                return VideoPreviewKt.populateVideoItems((List) key, (LazyColumnVideoManagerState) state, (Function2) content, (LazyListScope) argument);
        }
    }

    public LazyVideoLambda(List key, LazyColumnVideoManagerState state, Function2 content) {
        this.kind = 2;
        this.key = key;
        this.state = state;
        this.content = content;
    }
}
