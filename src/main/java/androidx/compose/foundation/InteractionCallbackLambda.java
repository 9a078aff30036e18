/*
 * One-argument callback that pairs two captured objects with the invocation argument. It
 * dispatches on kind to calls on AndroidExternalSurface_androidKt, AbstractClickableNode,
 * BorderModifierNode or FocusableNode. The field names $markPresses and this$0 do not describe
 * their contents. Each case casts both fields to its own types, so the pair passed to the
 * constructor must match the kind given with it.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function1;

public final class InteractionCallbackLambda implements Function1 {
    /**
     * Second captured object: an AndroidExternalSurfaceState, a PressInteraction.Cancel, a Brush
     * or an Interaction, depending on kind.
     */
    public final Object $markPresses;
    public final int kind;
    /**
     * First captured object: a Function1, a MutableInteractionSource, a Path or an
     * Outline.Generic, depending on kind.
     */
    public final Object this$0;

    public InteractionCallbackLambda(Object obj, Object obj2, int i) {
        this.kind = i;
        this.this$0 = obj;
        this.$markPresses = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The invocation argument is a Context for kind 0, a Throwable for kind 1 and the default,
        // and a ContentDrawScope for kinds 2 and 3.
        switch (this.kind) {
            case 0:
                return AndroidExternalSurface_androidKt.b((Function1) this.this$0, (AndroidExternalSurfaceState) this.$markPresses, (Context) obj);
            case 1:
                return AbstractClickableNode.c((MutableInteractionSource) this.this$0, (PressInteraction.Cancel) this.$markPresses, (Throwable) obj);
            case 2:
                return BorderModifierNode.a((Path) this.this$0, (Brush) this.$markPresses, (ContentDrawScope) obj);
            case 3:
                return BorderModifierNode.e((Outline.Generic) this.this$0, (Brush) this.$markPresses, (ContentDrawScope) obj);
            default:
                return FocusableNode.a((MutableInteractionSource) this.this$0, (Interaction) this.$markPresses, (Throwable) obj);
        }
    }
}
