/*
 * One Function1 class reused for four unrelated callbacks: a lifecycle observer tied to
 * accessibility state, a tooltip focus handler, and two text field drawing steps. The two Object
 * fields carry different types for each kind. Their names fit only kind 0, and each branch casts
 * them back before calling its helper.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.material3.TooltipState;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class AccessibilityLifecycleLambda implements Function1 {
    public final int $kind;
    public final Object $accessibilityManager;
    public final Object $accessibilityStateListener;

    /**
     * The first parameter always lands in $accessibilityStateListener and the second in
     * $accessibilityManager, whatever they actually hold for the chosen kind.
     */
    public AccessibilityLifecycleLambda(Object accessibilityStateListener, Object accessibilityManager, int kind) {
        this.$kind = kind;
        this.$accessibilityStateListener = accessibilityStateListener;
        this.$accessibilityManager = accessibilityManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Kind 1 expects a CoroutineScope and a TooltipState. Kind 2 expects an Outline and draws
        // with a DrawScope, while kind 3 and above expect a Shape and receive a CacheDrawScope.
        // Both drawing kinds take a ColorProducer in the second slot.
        switch (this.$kind) {
            case 0:
                Lifecycle.Event event = (Lifecycle.Event) arg;
                return AccessibilityServiceStateProvider_androidKt.e((Listener) this.$accessibilityStateListener, (AccessibilityManager) this.$accessibilityManager, event);
            case 1:
                FocusState focusState = (FocusState) arg;
                return BasicTooltipKt.e((CoroutineScope) this.$accessibilityStateListener, (TooltipState) this.$accessibilityManager, focusState);
            case 2:
                return TextFieldImplKt.c((Outline) this.$accessibilityStateListener, (ColorProducer) this.$accessibilityManager, (DrawScope) arg);
            default:
                return TextFieldImplKt.h((Shape) this.$accessibilityStateListener, (ColorProducer) this.$accessibilityManager, (CacheDrawScope) arg);
        }
    }
}
