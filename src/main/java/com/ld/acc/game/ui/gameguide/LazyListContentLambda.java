/*
 * Adds a section of items to a LazyListScope. invoke receives the scope and forwards it, with the
 * stored list, navigator and extra value, to either the download guide or the FAQ item builder,
 * returning the builder's result. The argument must be a LazyListScope. A wrong type for extra is
 * only caught at invoke, when the cast fails.
 */
package com.ld.acc.game.ui.gameguide;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.navigation.AppNavigator;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LazyListContentLambda implements Function1 {
    public final Object extra;
    public final AppNavigator navigator;
    public final List items;
    // 0: download guide items (extra is a Function1), otherwise FAQ items (extra is a Modifier)
    public final int $r8$classId;

    public LazyListContentLambda(List list, AppNavigator appNavigator, Object extra, int classId) {
        this.$r8$classId = classId;
        this.items = list;
        this.navigator = appNavigator;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return GameGuideScreenKt$DownloadGuideContent$1.addDownloadGuideItems(this.items, this.navigator, (Function1) this.extra, (LazyListScope) obj);
            default:
                return GameGuideScreenKt$FaqContent$1.addFaqItems(this.items, this.navigator, (Modifier) this.extra, (LazyListScope) obj);
        }
    }
}
