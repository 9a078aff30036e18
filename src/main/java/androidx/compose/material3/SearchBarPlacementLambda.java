/*
 * Captures a placeable and an int offset so a layout block can later pass them, with its
 * PlacementScope, to EnterAlwaysSearchBarScrollBehavior.b.
 */
package androidx.compose.material3;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class SearchBarPlacementLambda implements Function1 {
    public final Placeable $placeable;
    public final int $yOffset;

    /**
     * Both values are fixed here, so a different offset needs a new instance.
     */
    public SearchBarPlacementLambda(int yOffset, Placeable placeable) {
        this.$placeable = placeable;
        this.$yOffset = yOffset;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        Placeable.PlacementScope layout = (Placeable.PlacementScope) arg;
        return EnterAlwaysSearchBarScrollBehavior.b(this.$placeable, this.$yOffset, layout);
    }
}
