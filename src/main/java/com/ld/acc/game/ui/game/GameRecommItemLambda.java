/*
 * Adapts three-argument item-content callbacks for the recommendation screen. classIds 0 and 1
 * build media content for category collection and Category1Plus5 modules from a media item, a flag
 * and a player state. classId 2 lays out one banner page. Each branch forwards the captured
 * item-content callback and the module narrowed to the type it expects.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.ui.unit.Dp;

import com.ld.acc.core.data.module.BannerModule;
import com.ld.acc.core.data.module.Category1Plus5Module;
import com.ld.acc.core.data.module.CategoryCollectionModule;
import com.ld.acc.core.data.module.GameRecommItem;
import com.ld.video.model.MediaItem;
import com.ld.video.state.VideoPlayerState;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class GameRecommItemLambda implements Function3 {
    public final Function4 $itemContent;
    public final GameRecommItem $item;
    // Selects which of the merged lambdas this instance runs.
    public final int classId;

    /**
     * Fixes classId 2, which reaches the default branch; taking a BannerModule here guarantees
     * that the later BannerModule cast succeeds.
     */
    public GameRecommItemLambda(BannerModule item, Function4 itemContent) {
        this.classId = 2;
        this.$item = item;
        this.$itemContent = itemContent;
    }

    /**
     * classId must match the concrete type of item: 0 needs a CategoryCollectionModule, 1 a
     * Category1Plus5Module and any other value a BannerModule, otherwise invoke throws
     * ClassCastException.
     */
    public GameRecommItemLambda(Function4 itemContent, GameRecommItem item, int classId) {
        this.classId = classId;
        this.$itemContent = itemContent;
        this.$item = item;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.classId) {
            case 0:
                // For media content, p1 is a MediaItem, p2 a Boolean and p3 a VideoPlayerState; a
                // null p2 fails on unboxing.
                return GameRecommScreenKt$GameRecommContent$5.categoryCollectionMediaContent(this.$itemContent, (CategoryCollectionModule) this.$item, (MediaItem) p1, ((Boolean) p2).booleanValue(), (VideoPlayerState) p3);
            case 1:
                return GameRecommScreenKt$GameRecommContent$5.category1Plus5MediaContent(this.$itemContent, (Category1Plus5Module) this.$item, (MediaItem) p1, ((Boolean) p2).booleanValue(), (VideoPlayerState) p3);
            default:
                // For a banner page, p1 is an Integer page index, p2 a Float and p3 a boxed Dp; a
                // null p1 or p2 fails on unboxing.
                int intValue = ((Integer) p1).intValue();
                float floatValue = ((Float) p2).floatValue();
                return GameRecommScreenKt.layoutBannerPage((BannerModule) this.$item, this.$itemContent, intValue, floatValue, (Dp) p3);
        }
    }
}
