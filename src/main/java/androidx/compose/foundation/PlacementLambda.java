/*
 * Placement callback that passes a captured Placeable and two captured ints, together with the
 * PlacementScope it receives, to one of three targets chosen by kind. The targets are ScrollNode,
 * MinimumInteractiveModifierNode and BackgroundPositionedContentKt.placeWithOffset.
 */
package androidx.compose.foundation;

import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.layout.Placeable;

import com.ld.acc.base.ui.BackgroundPositionedContentKt;

import kotlin.jvm.functions.Function1;

public final class PlacementLambda implements Function1 {
    public final Placeable $placeable;
    public final int $x;
    public final int $y;
    public final int kind;

    /**
     * Fixes kind 1 and takes x before y, with the Placeable last.
     */
    public PlacementLambda(int i, int i2, Placeable placeable) {
        this.kind = 1;
        this.$x = i;
        this.$placeable = placeable;
        this.$y = i2;
    }

    /**
     * General form: the Placeable first, then x, y and the kind.
     */
    public PlacementLambda(Placeable placeable, int i, int i2, int i3) {
        this.kind = i3;
        this.$placeable = placeable;
        this.$x = i;
        this.$y = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-PlacementScope argument fails for every
        // kind.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        switch (this.kind) {
            case 0:
                // Every target gets x, the Placeable, y and the scope, in that order.
                return ScrollNode.c(this.$x, this.$placeable, this.$y, placementScope);
            case 1:
                return MinimumInteractiveModifierNode.a(this.$x, this.$placeable, this.$y, placementScope);
            default:
                return BackgroundPositionedContentKt.placeWithOffset(this.$x, this.$placeable, this.$y, placementScope);
        }
    }
}
