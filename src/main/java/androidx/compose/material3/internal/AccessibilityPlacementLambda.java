/*
 * Keeps a placeable and an int offset until the layout pass supplies a PlacementScope. It then
 * passes them to one of two AccessibilityUtilKt helpers, chosen by $kind.
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class AccessibilityPlacementLambda implements Function1 {
    public final int $kind;
    public final Placeable $placeable;
    public final int $yOffset;

    public AccessibilityPlacementLambda(int yOffset, int kind, Placeable placeable) {
        this.$kind = kind;
        this.$yOffset = yOffset;
        this.$placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Fields are read into locals once so both branches share them. Kind 0 calls e and any
        // other kind calls b.
        int i = this.$kind;
        int yOffset = this.$yOffset;
        Placeable.PlacementScope layout = (Placeable.PlacementScope) arg;
        switch (i) {
            case 0:
                return AccessibilityUtilKt.e(this.$placeable, yOffset, layout);
            default:
                return AccessibilityUtilKt.b(this.$placeable, yOffset, layout);
        }
    }
}
