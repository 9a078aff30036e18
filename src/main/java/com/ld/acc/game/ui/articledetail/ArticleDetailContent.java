/*
 * Lets Compose re-run the ArticleDetailContent composable. It holds every argument of that call
 * and replays them when invoke(composer, changed) is called. Both kind branches make the same call
 * with the stored article, content, modifier and navigator, plus the Composer supplied by the
 * caller.
 */
package com.ld.acc.game.ui.articledetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.ArticleDetailVo;
import com.ld.acc.core.navigation.AppNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArticleDetailContent implements Function2 {
    public final int changedFlags;
    public final int defaultFlags;
    // Selects which lambda body invoke() runs
    public final int kind;

    public final AppNavigator navigator;
    public final ArticleDetailVo articleDetail;
    public final Modifier modifier;
    public final Function2 content;

    public ArticleDetailContent(ArticleDetailVo articleDetail,
            Function2 content,
            Modifier modifier,
            AppNavigator navigator,
            int changedFlags,
            int defaultFlags,
            int kind) {
        this.kind= kind;
        this.articleDetail= articleDetail;
        this.content= content;
        this.modifier= modifier;
        this.navigator= navigator;
        // The constructor's changedFlags parameter is stored here; the restart passes it with
        // its force bit set (updateChangedFlags), and defaultFlags as it is.
        this.changedFlags= changedFlags;
        // defaultFlags is replayed unchanged on every restart; only changedFlags is altered before
        // the call.
        this.defaultFlags= defaultFlags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        switch (kind) {
            case 0: {
                final Composer composer=((Composer)p1);
                // Unboxing p2 throws NullPointerException on null and ClassCastException on any
                // argument that is not an Integer.
                final int changed=(java.lang.Integer)p2;
                // Example: a stored changedFlags of 0b110 becomes 0b111 before updateChangedFlags
                // sees it, because the OR sets bit 0 whatever it held.
                ArticleDetailScreenKt.ArticleDetailContent(this.articleDetail, this.content, this.modifier, this.navigator, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags); return Unit.INSTANCE;
            }
            // Reached for every kind except 0. It makes the identical call, so kind does not
            // change what gets recomposed.
            default: {
                final Composer composer=((Composer)p1);
                final int changed=(java.lang.Integer)p2;
                ArticleDetailScreenKt.ArticleDetailContent(this.articleDetail, this.content, this.modifier, this.navigator, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags); return Unit.INSTANCE;
            }
        }
    }

}
