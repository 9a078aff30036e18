/*
 * A three-capture Function1 reused for five callbacks: placement for the two draggable-anchors
 * node classes, a lifecycle disposable effect, tooltip semantics, and a text field size handler.
 * The slot types change with $kind, so the names $this_measure, $anchorsNode and $placeable fit
 * only kinds 0 and 1.
 */
package androidx.compose.material3.internal;

import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class DraggableAnchorsLambda implements Function1 {
    public final int $kind;
    public final Object $this_measure;
    public final Object $anchorsNode;
    public final Object $placeable;

    /**
     * Parameter order is not field order: kind sits second, between the first slot and the other
     * two.
     */
    public DraggableAnchorsLambda(Object thisMeasure, int kind, Object anchorsNode, Object placeable) {
        this.$kind = kind;
        this.$this_measure = thisMeasure;
        this.$anchorsNode = anchorsNode;
        this.$placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Kinds 0 and 1 have the same shape and differ only in the node class cast and called. A
        // DraggableAnchorsNodeV2 stored with kind 0 therefore fails the cast.
        switch (this.$kind) {
            case 0:
                Placeable placeable = (Placeable) this.$placeable;
                Placeable.PlacementScope layout = (Placeable.PlacementScope) arg;
                return DraggableAnchorsNode.b((MeasureScope) this.$this_measure, (DraggableAnchorsNode) this.$anchorsNode, placeable, layout);
            case 1:
                Placeable placeableV2 = (Placeable) this.$placeable;
                Placeable.PlacementScope layoutV2 = (Placeable.PlacementScope) arg;
                return DraggableAnchorsNodeV2.b((MeasureScope) this.$this_measure, (DraggableAnchorsNodeV2) this.$anchorsNode, placeableV2, layoutV2);
            case 2:
                // Kind 2 takes the effect scope as its argument. It takes the lifecycle owner and
                // two callbacks from the slots, in slot order.
                return AccessibilityServiceStateProvider_androidKt.b((LifecycleOwner) this.$this_measure, (Function1) this.$anchorsNode, (Function0) this.$placeable, (DisposableEffectScope) arg);
            case 3:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) arg;
                // Kind 3 expects a String in the first slot and passes it, with a coroutine scope
                // and tooltip state, to the semantics helper.
                return BasicTooltipKt.d((String) this.$this_measure, (CoroutineScope) this.$anchorsNode, (TooltipState) this.$placeable, semantics);
            default:
                Size size = (Size) arg;
                // Any kind above 3 treats the argument as a Size, with a label position, a State
                // and a MutableState in the slots.
                return TextFieldImplKt.i((TextFieldLabelPosition) this.$this_measure, (State) this.$anchorsNode, (MutableState) this.$placeable, size);
        }
    }
}
