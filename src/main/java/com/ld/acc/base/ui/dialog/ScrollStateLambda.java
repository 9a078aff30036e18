/*
 * Turns scroll checks on one captured ScrollState into no-argument functions. Because the state is
 * read inside invoke(), each check reflects the scroll position at call time, not at construction.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollStateLambda implements Function0 {
    public final int index;
    public final ScrollState scrollState;

    public ScrollStateLambda(ScrollState scrollState, int i) {
        this.index = i;
        this.scrollState = scrollState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 and 1 are the community announcement checks, and 2 is a version update check.
        // Any index other than 0, 1 or 2, not only 3, takes the last branch.
        switch (this.index) {
            case 0:
                return CommunityAnnouncementDialogKt.hasScrollableOverflow(this.scrollState);
            case 1:
                return CommunityAnnouncementDialogKt.isScrolledToEnd(this.scrollState);
            case 2:
                return VersionUpdateDialogKt.isScrollable(this.scrollState);
            default:
                return VersionUpdateDialogKt.isScrolledToEnd(this.scrollState);
        }
    }
}
