/*
 * Holds the arguments of a text, flag and two-callback composable and replays the call as a
 * Function2 taking a Composer and an Integer. Kind 0 forwards everything to
 * AboutScreenKt.renderAppInfoCard, and any other kind forwards to
 * FeedbackScreenKt.bottomSubmitSection. Both take the same argument order.
 */
package com.ld.acc.mine.ui.about;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.mine.ui.feedback.FeedbackScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AboutScreenComposable implements Function2 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int kind;
    public final String text;
    public final boolean enabled;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public AboutScreenComposable(String str, boolean z, Function0 function0, Function0 function02, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.text = str;
        this.enabled = z;
        this.firstAction = function0;
        this.secondAction = function02;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second invoke argument is unboxed with intValue(), so a null there throws
                // NullPointerException. The stored changedFlags and defaultFlags pass through as
                // they are, unlike in InfoCardComposable.
                return AboutScreenKt.renderAppInfoCard(this.text, this.enabled, this.firstAction, this.secondAction, this.modifier, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return FeedbackScreenKt.bottomSubmitSection(this.text, this.enabled, this.firstAction, this.secondAction, this.modifier, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
