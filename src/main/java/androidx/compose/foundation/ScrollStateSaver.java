/*
 * Stateless two-argument function shaped like the save step of a Compose Saver. It casts its
 * inputs to SaverScope and ScrollState and returns ScrollState.b of them.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class ScrollStateSaver implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ScrollState.b((SaverScope) obj, (ScrollState) obj2);
    }
}
