/*
 * Captures a painter, title, subtitle, modifier and two ints for a top decoration section, and
 * replays the call as a Compose function of Composer and int. The constructor's last argument
 * becomes the index, which picks the community announcement or the version update section. Both
 * targets receive identical arguments in the same order.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.Function2;

public final class PainterContentLambda implements Function2 {
    public final int index;
    public final Painter painter;
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public PainterContentLambda(Painter painter, String str, String str2, Modifier modifier, int i, int i2, int i3) {
        this.index = i3;
        this.painter = painter;
        this.title = str;
        this.subtitle = str2;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only index 0 selects the community announcement. Every other index, such as 1, renders
        // the version update section.
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument must be a boxed Integer. It is passed last, after the
                // captured changed and defaults values.
                return CommunityAnnouncementDialogKt.callTopDecorSection(this.painter, this.title, this.subtitle, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
            default:
                Composer composer2 = (Composer) obj;
                return VersionUpdateDialogKt.renderTopDecorSection(this.painter, this.title, this.subtitle, this.modifier, this.changed, this.defaults, composer2, ((Integer) obj2).intValue());
        }
    }
}
