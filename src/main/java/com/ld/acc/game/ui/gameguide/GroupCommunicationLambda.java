/*
 * A no-argument click callback that pairs a Function1 with one item. On invoke it passes both to a
 * screen lambda and returns that lambda's result. The stored item must be of the type the id
 * expects, GroupConfig or DownloadGuide, or the cast throws ClassCastException.
 */
package com.ld.acc.game.ui.gameguide;

import com.ld.acc.core.data.module.DownloadGuide;
import com.ld.acc.core.data.module.GroupConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GroupCommunicationLambda implements Function0 {
    public final Object $item;
    public final Function1 onClick;
    // 0: group config item, otherwise download guide item
    public final int $r8$classId;

    /**
     * The constructor order is callback, id, item, which differs from the field order, so callers
     * must follow this signature.
     */
    public GroupCommunicationLambda(Function1 onClick, int classId, Object item) {
        this.$r8$classId = classId;
        this.onClick = onClick;
        this.$item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        Object obj = this.$item;
        Function1 function1 = this.onClick;
        switch (i) {
            case 0:
                return GameGuideScreenKt$GroupCommunicationContent$1.invoke$lambda$3$lambda$2$lambda$1(function1, (GroupConfig) obj);
            default:
                return GameGuideScreenKt.invoke$lambda$5$lambda$4$lambda$3(function1, (DownloadGuide) obj);
        }
    }
}
