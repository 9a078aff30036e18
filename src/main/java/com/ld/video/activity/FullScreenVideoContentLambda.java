package com.ld.video.activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ld.video.component.FullScreenVideoPlayerKt;
import com.ld.video.model.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content callback taking (Composer, changed flags). `kind` 0 calls
 * FullScreenVideoContent and every other value calls FullScreenVideoPlayer. Both
 * receive the same captured arguments.
 */
public final class FullScreenVideoContentLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final MediaItem mediaItem;
    public final String url;
    public final String title;
    public final Function0 onClick;
    public final boolean isFullScreen;
    public final int width;
    public final int height;

    public FullScreenVideoContentLambda(MediaItem mediaItem, String url, String title, Function0 onClick, boolean isFullScreen, int width, int height, int kind) {
        this.kind = kind;
        this.mediaItem = mediaItem;
        this.url = url;
        this.title = title;
        this.onClick = onClick;
        this.isFullScreen = isFullScreen;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) composerValue;
                    int intValue = ((Integer) changedValue).intValue();
                    int width = this.width;
                    int height = this.height;
                    FullScreenVideoActivityKt.FullScreenVideoContent(mediaItem, url, title, onClick, isFullScreen, composer, RecomposeScopeImplKt.updateChangedFlags(width | 1), height); return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerValue;
                    int intValue = ((Integer) changedValue).intValue();
                    int width = this.width;
                    int height = this.height;
                    FullScreenVideoPlayerKt.FullScreenVideoPlayer(mediaItem, url, title, onClick, isFullScreen, composer, RecomposeScopeImplKt.updateChangedFlags(width | 1), height); return Unit.INSTANCE;
                }
        }
    }
}
