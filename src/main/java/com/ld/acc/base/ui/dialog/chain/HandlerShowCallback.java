package com.ld.acc.base.ui.dialog.chain;

import com.ld.acc.core.data.module.CommunityAnnouncement;
import com.ld.acc.core.data.module.UpdateInfo;

import kotlin.jvm.functions.Function0;

/**
 * Captures two objects and a selector for a dialog chain action that needs both. Their roles swap
 * between branches. For 0, first is the community announcement and second is its handler, passed
 * to the banner-click step. For any other value, first is the version update handler and second is
 * the update info, passed to the dismiss-and-force-next step. Callers must therefore order the
 * pair to match the selector.
 */
public final class HandlerShowCallback implements Function0 {
    public final int selector;
    public final Object first;
    public final Object second;

    public HandlerShowCallback(Object first, Object second, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return CommunityAnnouncementHandler$process$2.onBannerClick((CommunityAnnouncement) this.first, (CommunityAnnouncementHandler) this.second);
            default:
                return VersionUpdateHandler$showServerUpdateDialog$1.dismissAndForceNext((VersionUpdateHandler) this.first, (UpdateInfo) this.second);
        }
    }
}
