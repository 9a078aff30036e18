/*
 * Adapts an eight-argument call into ComposableSingletons$ContextMenuUiKt.b by casting each
 * positional argument to its expected type and unboxing the last one.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function8;

public final class ContextMenuUiFunction8 implements Function8 {
    @Override // kotlin.jvm.functions.Function8
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8) {
        Modifier modifier = (Modifier) obj;
        String str = (String) obj2;
        // The Boolean is passed on still boxed, so a null value reaches b unchanged, whereas a
        // null obj8 fails when unboxed to int.
        Boolean bool = (Boolean) obj3;
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj4;
        Function3 function3 = (Function3) obj5;
        Function0 function0 = (Function0) obj6;
        return ComposableSingletons$ContextMenuUiKt.b(modifier, str, bool, contextMenuColors, function3, function0, (Composer) obj7, ((Integer) obj8).intValue());
    }
}
