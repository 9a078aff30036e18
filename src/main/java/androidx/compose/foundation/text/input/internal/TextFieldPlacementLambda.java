/*
 * Serves as a shared single-argument callback for two separate jobs. Kinds 0 and 1 place content
 * for a TextFieldCoreModifierNode once a PlacementScope arrives. Any other kind builds a
 * navigation argument through RouteSerializerKt. The untyped Object fields let both jobs keep
 * their captured values in the same slots, and each branch casts them back to the types its helper
 * needs.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;

public final class TextFieldPlacementLambda implements Function1 {
    public final int $kind;
    /**
     * Holds a TextFieldCoreModifierNode for kinds 0 and 1 and a KSerializer for every other kind.
     * $first and $second are likewise a Placeable and a MeasureScope, or a Map and a String, so a
     * mismatch between kind and stored types throws ClassCastException only when invoked.
     */
    public final Object $receiver;
    public final int $value;
    public final Object $first;
    public final Object $second;

    public TextFieldPlacementLambda(int value, int kind, Object receiver, Object first, Object second) {
        this.$kind = kind;
        this.$receiver = receiver;
        this.$value = value;
        this.$first = first;
        this.$second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.$kind) {
            case 0:
                return TextFieldCoreModifierNode.b((TextFieldCoreModifierNode) this.$receiver, this.$value, (Placeable) this.$first, (MeasureScope) this.$second, (Placeable.PlacementScope) arg);
            case 1:
                return TextFieldCoreModifierNode.c((TextFieldCoreModifierNode) this.$receiver, this.$value, (Placeable) this.$first, (MeasureScope) this.$second, (Placeable.PlacementScope) arg);
            default:
                return RouteSerializerKt.c((KSerializer) this.$receiver, this.$value, (Map) this.$first, (String) this.$second, (NavArgumentBuilder) arg);
        }
    }
}
