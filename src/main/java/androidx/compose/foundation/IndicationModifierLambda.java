/*
 * Three-argument callback that takes a Modifier, a Composer and an int and hands them to
 * IndicationKt.b, together with the captured indication and interaction source.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

public final class IndicationModifierLambda implements Function3 {
    public final Indication indication;
    public final InteractionSource interactionSource;

    /**
     * The constructor takes the interaction source first, but invoke passes indication first, so
     * keep that order when calling IndicationKt.b.
     */
    public IndicationModifierLambda(InteractionSource interactionSource, Indication indication) {
        this.indication = indication;
        this.interactionSource = interactionSource;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        return IndicationKt.b(this.indication, this.interactionSource, modifier, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
