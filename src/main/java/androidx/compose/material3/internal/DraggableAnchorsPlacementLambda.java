/*
 * Captures a placeable and two float values so a layout pass can later place it through
 * DraggableAnchorsNode (kind 0) or DraggableAnchorsNodeV2 (any other kind).
 */
package androidx.compose.material3.internal;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class DraggableAnchorsPlacementLambda implements Function1 {
    public final int $kind;
    public final float $animatedOffset;
    public final Placeable $placeable;
    public final float $y;

    /**
     * The two floats share a type, so swapping y and animatedOffset at a call site compiles but
     * hands the helpers each other's values.
     */
    public DraggableAnchorsPlacementLambda(Placeable placeable, float y, float animatedOffset, int kind) {
        this.$kind = kind;
        this.$placeable = placeable;
        this.$y = y;
        this.$animatedOffset = animatedOffset;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int i = this.$kind;
        float y = this.$y;
        float animatedOffset = this.$animatedOffset;
        Placeable.PlacementScope layout = (Placeable.PlacementScope) arg;
        // Both branches receive the same arguments in the same order; only the target class
        // differs.
        switch (i) {
            case 0:
                return DraggableAnchorsNode.a(this.$placeable, y, animatedOffset, layout);
            default:
                return DraggableAnchorsNodeV2.a(this.$placeable, y, animatedOffset, layout);
        }
    }
}
