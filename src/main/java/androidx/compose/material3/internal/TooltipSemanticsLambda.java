/*
 * Binds a description string to one of two semantics helpers and applies it to the receiver given
 * at invoke. Kind 0 uses the tooltip popup's helper and any other kind uses the text field's
 * helper.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class TooltipSemanticsLambda implements Function1 {
    public final int $kind;
    public final String $tooltipDescription;

    /**
     * The string is stored as given, so a null reaches the chosen helper unchanged.
     */
    public TooltipSemanticsLambda(String str, int kind) {
        this.$kind = kind;
        this.$tooltipDescription = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.$kind) {
            case 0:
                return BasicTooltipKt$TooltipPopup$2.a(this.$tooltipDescription, (SemanticsPropertyReceiver) arg);
            default:
                return TextFieldImplKt.g(this.$tooltipDescription, (SemanticsPropertyReceiver) arg);
        }
    }
}
