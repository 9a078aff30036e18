/*
 * A Kotlin two-argument function that captures a content callback and change bits. When invoked
 * with a `Composer` and an int, it calls one of six lifecycle composables in `LifecycleUtilsKt`
 * chosen by `kind`.
 */
package com.ld.acc.ui.utils;

public final class LifecycleUtilsLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final int changedBits;
    public final kotlin.jvm.functions.Function0 content;

    /**
     * Note the argument order: change bits come first, then `kind`, then the content function.
     * Swapping the two ints silently selects a different lifecycle event.
     */
    public LifecycleUtilsLambda(int changedBits, int kind, kotlin.jvm.functions.Function0 function0) {
        this.kind = kind;
        this.content = function0;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // Both casts run before the switch, so a wrong-type or null argument fails before any
        // composable is called.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)obj;
        int i = ((java.lang.Integer)obj2).intValue();
        // 0 is create, 1 is start, 2 is stop, 3 is resume, 4 is pause, and any other value is
        // destroy. For example, `kind` 3 ends up in `RecomposeOnResume(content, changedBits,
        // composer, i)`.
        switch (kind){
            case 0:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnCreate(this.content, this.changedBits, composer, i);
            case 1:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnStart(this.content, this.changedBits, composer, i);
            case 2:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnStop(this.content, this.changedBits, composer, i);
            case 3:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnResume(this.content, this.changedBits, composer, i);
            case 4:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnPause(this.content, this.changedBits, composer, i);
            default:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnDestroy(this.content, this.changedBits, composer, i);
        }
    }
}
