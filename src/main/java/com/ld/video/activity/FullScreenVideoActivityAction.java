/*
 * Serves as a no-argument callback that uses its kind code to forward the captured
 * FullScreenVideoActivity to one of six static helpers and returns that helper's result.
 */
package com.ld.video.activity;

import kotlin.jvm.functions.Function0;

public final class FullScreenVideoActivityAction implements Function0<Object> {
    public final int kind;
    public final FullScreenVideoActivity activity;

    public FullScreenVideoActivityAction(FullScreenVideoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls exitActivity and kinds 1 to 4 call the read helpers. Any other value, such
        // as 5 or -1, falls to readVideoTitle.
        switch (kind) {
            case 0:
                return FullScreenVideoActivity$onCreate$1$1.exitActivity(activity);
            case 1:
                return FullScreenVideoActivity.readMediaItem(activity);
            case 2:
                return FullScreenVideoActivity.readLastPlayerId(activity);
            case 3:
                return FullScreenVideoActivity.readEnableBlurBackground(activity);
            case 4:
                return FullScreenVideoActivity.readVideoUrl(activity);
            default:
                return FullScreenVideoActivity.readVideoTitle(activity);
        }
    }
}
