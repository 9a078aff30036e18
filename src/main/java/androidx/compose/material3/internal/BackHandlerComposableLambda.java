/*
 * Holds the arguments of a back-handler composable call, including Compose's $$changed and
 * $$default bitmasks. This lets the runtime call it again by supplying only a Composer and a flags
 * int.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.Composer;
import androidx.navigation.compose.internal.NavComposeUtils_androidKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackHandlerComposableLambda implements Function2 {
    public final int $kind;
    public final boolean $enabled;
    public final Function function;
    public final int $$changed;
    public final int $$default;

    /**
     * The changed and defaults masks are stored unaltered; the helpers, not this class, read their
     * bits.
     */
    public BackHandlerComposableLambda(boolean enabled, Function function, int changed, int defaults, int kind) {
        this.$kind = kind;
        this.$enabled = enabled;
        this.function = function;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // The unboxed flags are passed last to every helper, after the stored masks. Kinds 0 and 1
        // cast the stored function to Function2, and higher kinds cast it to Function0.
        int intValue = (Integer) flagsArg;
        switch (this.$kind) {
            case 0:
                return BackHandler_androidKt.a(this.$enabled, (Function2) this.function, this.$$changed, this.$$default, composer, intValue);
            case 1:
                return NavComposeUtils_androidKt.a(this.$enabled, (Function2) this.function, this.$$changed, this.$$default, composer, intValue);
            default:
                return BackHandler_androidKt.b(this.$enabled, (Function0) this.function, this.$$changed, this.$$default, composer, intValue);
        }
    }
}
