/*
 * Holds the arguments of a search top bar so the Compose runtime can re-run it. Variant 0 draws
 * the installed-app selection screen's bar and any other value draws the unimported-game screen's
 * bar. Both branches pass the same title, callbacks and modifier, and return Unit rather than a
 * result from the target.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.space.ui.space.SelectUnimportedGameScreenKt;

// 声明 variant 对应实际的多路分发参数
public final class SearchTopBarComposable implements kotlin.jvm.functions.Function2 {
    @Override
    public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object changed) {
        // The second parameter is named changed but is never read here; only the stored
        // changedFlags feed the flag argument.
        switch (this.variant) {
            case 0:
            // changedFlags | 1 sets the lowest bit, the force bit named in the constructor note,
            // before updateChangedFlags adjusts it. For example, changedFlags 6 becomes 7 before
            // that call, and 7 stays 7. defaultFlags goes through untouched.
            SelectInstalledAppScreenKt.SearchTopBar(this.title, this.onValueChange, this.onLeadingClick, this.onTrailingClick, this.modifier, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return kotlin.Unit.INSTANCE;

            default:
            SelectUnimportedGameScreenKt.SearchTopBar(this.title, this.onValueChange, this.onLeadingClick, this.onTrailingClick, this.modifier, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * All values are kept as given. changedFlags reaches the target with its force bit set;
     * defaultFlags reaches it unchanged.
     */
    public SearchTopBarComposable(java.lang.String title, kotlin.jvm.functions.Function1 onValueChange, kotlin.jvm.functions.Function0 onLeadingClick, kotlin.jvm.functions.Function0 onTrailingClick, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.title = title;
        this.onValueChange = onValueChange;
        this.onLeadingClick = onLeadingClick;
        this.onTrailingClick = onTrailingClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public final int changedFlags;
    public final int defaultFlags;
    public final kotlin.jvm.functions.Function0 onLeadingClick;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final kotlin.jvm.functions.Function0 onTrailingClick;
    public final androidx.compose.ui.Modifier modifier;
    public final java.lang.String title;
    public final int variant;
}
