/*
 * Maps one MediaDisplayInfo to the value of GameMediaCarouselKt.mediaDisplayKey. An argument of
 * any other type fails the cast with ClassCastException.
 */
package com.ld.acc.game.ui.gamedetail.components;

import kotlin.jvm.functions.Function1;

public final class MediaDisplayInfoMapper implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MediaDisplayInfo it = (MediaDisplayInfo) obj;
        return GameMediaCarouselKt.mediaDisplayKey(it);
    }
}
