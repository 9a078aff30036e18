/*
 * A no-argument callback with no captured state that calls
 * GameMediaCarouselKt.createHasAutoPlayedState anew on every invoke and returns what it returns.
 */
package com.ld.acc.game.ui.gamedetail.components;

import kotlin.jvm.functions.Function0;

public final class MediaCarouselDefaultLambda implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return GameMediaCarouselKt.createHasAutoPlayedState();
    }
}
