/*
 * Captures every argument of a full-screen video composable call so that Compose can run the call
 * again as a Function2 of composer and changed flags.
 */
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
    public final String playerId;
    public final String initialPosition;
    public final Function0 onNavigateBack;
    public final boolean enableBlur;
    /**
     * Changed bitmask from the original call; each invoke derives fresh flags from this field, not
     * from the second argument.
     */
    public final int changed;
    /**
     * Passed unchanged as the last argument of either composable.
     */
    public final int defaultFlags;

    public FullScreenVideoContentLambda(MediaItem mediaItem, String playerId, String initialPosition, Function0 onNavigateBack, boolean enableBlur, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.mediaItem = mediaItem;
        this.playerId = playerId;
        this.initialPosition = initialPosition;
        this.onNavigateBack = onNavigateBack;
        this.enableBlur = enableBlur;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) composerValue;
                    // The unboxing still runs, so a null or non-Integer second argument throws
                    // before the composable is reached.
                    int intValue = ((Integer) changedValue).intValue();
                    // changed | 1 sets the low bit, so 4 becomes 5 and 5 stays 5, before
                    // updateChangedFlags adjusts the mask. Returning Unit.INSTANCE gives the
                    // Function2 its required Object result.
                    FullScreenVideoActivityKt.FullScreenVideoContent(mediaItem, playerId, initialPosition, onNavigateBack, enableBlur, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultFlags); return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerValue;
                    int intValue = ((Integer) changedValue).intValue();
                    FullScreenVideoPlayerKt.FullScreenVideoPlayer(mediaItem, playerId, initialPosition, onNavigateBack, enableBlur, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultFlags); return Unit.INSTANCE;
                }
        }
    }
}
