/*
 * Captures a modifier, a text and two ints for one of seven Compose calls, and replays it as a
 * function of Composer and int. The targets are two dialog content scroll areas, a promoted badge
 * and four loading wheel parts; all take the modifier before the text. The four-argument
 * constructor fixes the badge, while the five-argument one takes the index as its last argument.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.space.ui.space.PromotedComponentsKt;
import com.ld.acc.ui.component.LoadingWheelKt;

import kotlin.jvm.functions.Function2;

public final class TextContentLambda implements Function2 {
    public final int index;
    public final Modifier modifier;
    public final String text;
    public final int changed;
    public final int defaults;

    /**
     * Putting the Modifier first selects this constructor, which always yields the promoted badge
     * branch.
     */
    public TextContentLambda(Modifier modifier, String str, int i, int i2) {
        this.index = 2;
        this.modifier = modifier;
        this.text = str;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Putting the text first selects this constructor. Passing 2 here gives the same badge call as
     * the other constructor.
     */
    public TextContentLambda(String str, Modifier modifier, int i, int i2, int i3) {
        this.index = i3;
        this.text = str;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Indices 3 to 6 draw loading wheel parts. Index 6, and any higher or negative index, goes
        // to the footer.
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // Every branch casts the first argument to Composer and unboxes the second as
                // Integer, passing it last after changed and defaults.
                return CommunityAnnouncementDialogKt.callContentScrollArea(this.modifier, this.text, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
            case 1:
                Composer composer2 = (Composer) obj;
                return VersionUpdateDialogKt.renderContentScrollArea(this.modifier, this.text, this.changed, this.defaults, composer2, ((Integer) obj2).intValue());
            case 2:
                Composer composer3 = (Composer) obj;
                return PromotedComponentsKt.invokePromotedBadge(this.modifier, this.text, this.changed, this.defaults, composer3, ((Integer) obj2).intValue());
            case 3:
                Composer composer4 = (Composer) obj;
                return LoadingWheelKt.renderLoadingWheel(this.modifier, this.text, this.changed, this.defaults, composer4, ((Integer) obj2).intValue());
            case 4:
                Composer composer5 = (Composer) obj;
                return LoadingWheelKt.renderLoadingWheelLabel(this.modifier, this.text, this.changed, this.defaults, composer5, ((Integer) obj2).intValue());
            case 5:
                Composer composer6 = (Composer) obj;
                return LoadingWheelKt.renderLoadingWheelHint(this.modifier, this.text, this.changed, this.defaults, composer6, ((Integer) obj2).intValue());
            default:
                Composer composer7 = (Composer) obj;
                return LoadingWheelKt.renderLoadingWheelFooter(this.modifier, this.text, this.changed, this.defaults, composer7, ((Integer) obj2).intValue());
        }
    }
}
